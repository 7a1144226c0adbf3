/*
 * Runs on the activity's handler when the network is not Wi-Fi. It pauses the download of every
 * prop in the current page by its game url. It then returns the open dialog's action button to its
 * start state and hides the progress bar.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;

class ResetDownloadsTask implements Runnable {
	final DownloadReceiver receiver;
	
	ResetDownloadsTask(DownloadReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() {

		if (receiver.activity.pageResult != null
				&& receiver.activity.pageResult.getProps() != null) {
			for (int i = 0; i < receiver.activity.pageResult
					.getProps().size(); i++) {
				GameProp item = receiver.activity.pageResult
						.getProps().get(i);
				if (item != null) {
					DownloadHelper.pauseDownload(item
							.getGmUrl());
				}
			}
		}

		// These views are null once the dialog has been dismissed, and then only the pause step
		// has an effect.
		if (receiver.activity.actionButton != null) {
			receiver.activity.actionButton
					.setBackgroundResource(R.drawable.button_down_background);
			receiver.activity.actionButton
					.setOnClickListener(receiver.activity);
			receiver.activity.actionButton
					.setText(R.string.start_game);
		}

		if (receiver.activity.progressBar != null) {
			receiver.activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}

}
