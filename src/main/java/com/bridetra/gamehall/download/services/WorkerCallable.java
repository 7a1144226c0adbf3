/*
 * Background body of an AsyncTask: it marks the task invoked, then passes doInBackground's result
 * to postResult.
 */
package com.bridetra.gamehall.download.services;

import android.os.Process;

class WorkerCallable extends WorkerTask {
	final AsyncTask task;

	WorkerCallable(AsyncTask task) {
		this.task = task;
	}

	public Object call() {
		task.taskInvoked.set(true);
		// Background priority keeps the download work from competing with the UI thread.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		return task.postResult(task.doInBackground(params));

	}

}
