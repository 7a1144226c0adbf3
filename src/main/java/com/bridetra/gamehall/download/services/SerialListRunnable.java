/*
 * Wraps one task so that, once it ends, the SerialExecutor starts the next entry of this list.
 */
package com.bridetra.gamehall.download.services;

import java.util.LinkedList;

/**
 * 2.3之前版本的runnable.
 */
class SerialListRunnable implements Runnable {
	/**2.3之前版本的队列. */
    private final LinkedList queue;
    /**2.3之前版本的queue管理器. */
    final SerialExecutor executor;
    
    /** 当前Runnable. */
    private final Runnable task;

    SerialListRunnable(SerialExecutor executor, LinkedList queue, Runnable task) {
    	this.executor = executor;
        this.queue = queue;
        this.task = task;
    }

    public void run() {
        try {
            task.run();
        } finally {
        	//执行下一个任务
            executor.scheduleNext(queue);
        }
    }
}
