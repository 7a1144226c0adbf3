/*
 * Runs a photo upload off the UI thread and reports the outcome to the Handler given at
 * construction: doInBackground hands the file path to PhotoUploader, and onPostExecute posts its
 * "1" or "0" string as message 1.
 */
package com.bridetra.gamehall.helper;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class PhotoUploadTask extends AsyncTask {

	final Logger log = Logger.getLogger(PhotoUploadTask.class.getName());

	private Activity activity = null;

	@Override
	protected Object doInBackground(Object... params) {
		return uploadPhoto((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		handleProgress((Void[]) values);
	}

	public PhotoUploadTask(Activity context, Handler handler) {
		activity = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
	}

	protected String uploadPhoto(String... params) {
		// Only params[1] is read as the file path and params[0] is ignored, so at least two
		// strings must be passed.
		File file = new File(params[1]);
		PhotoUploader uploader = new PhotoUploader(this);
		return uploader.postPhoto(file, "http://upload.example/wap/?pageid=Yzcatchi");
	}

	protected void handleProgress(Void... values) {
	}

	private Handler handler;

	protected void deliverResult(String result) {
		// The handler must be non-null; the message carries the result string in obj.
		Message msg = handler.obtainMessage(1);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
