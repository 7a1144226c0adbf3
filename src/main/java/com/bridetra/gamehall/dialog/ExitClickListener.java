/*
 * Click handler that ends the app from the exit dialog. It dismisses the dialog, stops the online
 * timer, finishes the activity, then kills the process and calls System.exit. Nothing happens when
 * the dialog has no activity.
 */
package com.bridetra.gamehall.dialog;

import android.os.Process;
import android.view.View;

import com.bridetra.app.onlinetime.AppTimerManager;

	class ExitClickListener implements View.OnClickListener {

		final ExitConfirmDialog dialog;

		ExitClickListener(ExitConfirmDialog exitConfirmDialog) {
		      super();
		      this.dialog = exitConfirmDialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog.activity != null) {
				dialog.dismiss();
				AppTimerManager.getInstance().stopTimer();
				dialog.activity.finish();
				Process.killProcess(Process.myPid());
				System.exit(0);
				System.gc();
			}
		}
		
	}
