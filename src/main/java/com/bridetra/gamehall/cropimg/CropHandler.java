package com.bridetra.gamehall.cropimg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The crop editor's handler: shows the activity's progress bar while the editor works on the
 * bitmap and hides it again.
 */
class CropHandler extends Handler {
	static final int SHOW_PROGRESS = 1;
	static final int HIDE_PROGRESS = 2;

	final CropImageActivity activity;

	CropHandler(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressBar == null) {
			return;
		}
		switch (msg.what) {
		case SHOW_PROGRESS:
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case HIDE_PROGRESS:
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
