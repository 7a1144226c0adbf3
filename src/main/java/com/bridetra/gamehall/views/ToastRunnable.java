/*
 * Shows the face-detection error string as a toast using the task's view context; PokeFaceDrawTask
 * posts it so it runs on the UI thread.
 */
package com.bridetra.gamehall.views;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.ToastUtil;

class ToastRunnable implements Runnable {
	final PokeFaceDrawTask task;
	ToastRunnable(PokeFaceDrawTask task){
		this.task=task;
	}
	@Override
	public void run() {
		ToastUtil.showToast(task.view.getContext(),
				task.view.getContext().getString(R.string.pos_faceview_error_tip));
		
	}

}
