/*
 * Wraps one task so that, once it ends, the SerialExecutor starts the next entry of the shared
 * deque.
 */
package com.bridetra.gamehall.download.services;

import java.util.ArrayDeque;

/**
 * 2.3以及之后版本的Runnable.
 */
class SerialDequeRunnable implements Runnable {
	/** 2.3以及之后版本任务队列. */
    private final ArrayDeque queue;
    /** 队列管理对象. */
    final SerialExecutor executor;
    /** 当前任务. */
    private final Runnable task;

    SerialDequeRunnable(SerialExecutor executor,ArrayDeque queue, Runnable task) {
    	this.executor = executor;
        this.queue = queue;
        this.task = task;
    }

    public void run() {
        try {
            task.run();
        } finally {
        	//当前任务执行完成，调用下一个任务
            executor.scheduleNext(queue);
        }
    }
}
