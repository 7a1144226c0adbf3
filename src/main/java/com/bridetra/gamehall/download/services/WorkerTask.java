package com.bridetra.gamehall.download.services;

import java.util.concurrent.Callable;

/**
 * 携带执行参数的Callable.
 *
 * @param <Params> the type of the parameters sent to the task upon
 * execution.
 * @param <Result> the type of the result of the background
 * computation.
 */
abstract class WorkerTask<Params, Result> implements Callable<Result> {

	/**
	 * Arguments that WorkerCallable passes to doInBackground; they must be set before call().
	 */
	Params[] params;
}
