/*
 * Runs AsyncTask callbacks on the handler's thread: what 1 finishes with the first value, what 2
 * forwards all progress values.
 */
package com.bridetra.gamehall.download.services;

import android.os.Handler;
import android.os.Message;

class InternalHandler extends Handler {
	public void handleMessage(Message msg) {
		AsyncTaskResult result = (AsyncTaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			result.task.finish(result.data[0]);
			break;
		case 2:
			result.task.onProgressUpdate(result.data);
			break;
		}
	}
}
