/*
 * Runs submitted runnables one after another on AsyncTask's thread pool. On API 9 and later, each
 * runnable is wrapped and appended to a single deque kept in pendingTasks. The head is submitted
 * only when nothing is active, and each wrapper schedules the next entry when it ends. Below API
 * 9, each call builds a new list holding just that runnable.
 */
package com.bridetra.gamehall.download.services;

import android.annotation.SuppressLint;

import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.concurrent.Executor;

/**
 * 队列管理器.
 */
@SuppressLint("NewApi")
class SerialExecutor implements Executor {

	/**
	 * The runnable now on the pool; null means the next execute call must start the queue itself.
	 */
	Runnable active;

	/**
	 * Pending runnables shared by every call to execute on 2.3 and later.
	 */
	private ArrayDeque<Runnable> pendingTasks;

	/**
	 * 任务添加到执行队列.
	 */
	@SuppressLint("NewApi")
	public synchronized void execute(Runnable r) {
		// 检测是否是2.3或者更高版本
		int version = Integer.valueOf(android.os.Build.VERSION.SDK);
		// API level 9 is the first with ArrayDeque, so older systems use LinkedList instead.
		if (version >= 9) {
			// 构建任务对象
			if (pendingTasks == null) {
				pendingTasks = new ArrayDeque<Runnable>();
			}
			final ArrayDeque<Runnable> arrayDeque = pendingTasks;
			// 把任务构建到任务队列
			arrayDeque.offer(new SerialDequeRunnable(this, arrayDeque, r));
			// 如果没有开始执行任务，则开始执行
			if (active == null) {
				// When a task is already active, the new entry waits until the active wrapper's
				// finally calls scheduleNext.
				scheduleNext(arrayDeque);
			}

		}
		else {
			// 构建任务对象
			final LinkedList<Runnable> queue = new LinkedList<Runnable>();
			// 把任务构建到任务队列
			queue.offer(new SerialListRunnable(this, queue, r));
			// 如果没有开始执行任务，则开始执行
			if (active == null) {
				scheduleNext(queue);
			}
		}

	}

	protected synchronized void scheduleNext(LinkedList<Runnable> queue) {
		// Polling an empty queue sets active to null, which lets the next execute call restart
		// scheduling.
		if ((active = queue.poll()) != null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
		}
	}

	/**
	 * 2.3以上版本队列调用.
	 * @param queue
	 */
	protected synchronized void scheduleNext(ArrayDeque<Runnable> queue) {
		if ((active = queue.poll()) != null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
		}
	}
}
