/*
 * Pairs an AsyncTask with the values posted for it to InternalHandler.
 */
package com.bridetra.gamehall.download.services;

class AsyncTaskResult<Data> {
	final AsyncTask task;
	final Data[] data;

	AsyncTaskResult(AsyncTask task, Data... data) {
		this.task = task;
		this.data = data;
	}
}
