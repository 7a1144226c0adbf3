package com.bridetra.gamehall.download.services;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The download service's own AsyncTask: doInBackground runs on the executor handed to
 * executeOnExecutor, while onPreExecute, onProgressUpdate and onPostExecute run on the main thread
 * through InternalHandler. The first task must be made on the main thread, which the handler binds
 * to.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), new DefaultThreadFactory());

	private static final InternalHandler handler = new InternalHandler();

	final AtomicBoolean taskInvoked = new AtomicBoolean();
	private final WorkerCallable worker;
	private final FutureTask<Result> future;

	@SuppressWarnings("unchecked")
	public AsyncTask() {
		worker = new WorkerCallable(this);
		future = new FutureTask<Result>(worker);
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onPostExecute(Result result) {
	}

	@SuppressWarnings("unchecked")
	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor,
			Params... params) {
		onPreExecute();
		worker.params = params;
		executor.execute(future);
		return this;
	}

	/** A task not started yet never runs; a running one is left to stop itself. */
	public void cancel() {
		future.cancel(false);
	}

	protected final void publishProgress(Progress... values) {
		handler.obtainMessage(2, new AsyncTaskResult<Progress>(this, values)).sendToTarget();
	}

	@SuppressWarnings("unchecked")
	Result postResult(Result result) {
		handler.obtainMessage(1, new AsyncTaskResult<Result>(this, result)).sendToTarget();
		return result;
	}

	void finish(Result result) {
		onPostExecute(result);
	}
}
