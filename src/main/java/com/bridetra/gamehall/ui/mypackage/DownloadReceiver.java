/*
 * Listens, for MyPackageActivity, to download callback broadcasts and to connectivity changes. A
 * download callback is applied only when its url matches the prop at the activity's selected
 * position, and its type extra picks the case: 9 for an error, 0 for progress and 1 for
 * completion. When connectivity changes and a network is available, downloads resume on Wi-Fi. On
 * any other network, a ResetDownloadsTask is posted to the activity's handler; it pauses the
 * downloads and resets the dialog controls.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadTask.DownloadErrorCode;
import com.bridetra.gamehall.helper.NetworkProxy;

class DownloadReceiver extends BroadcastReceiver {
	final MyPackageActivity activity;
	DownloadReceiver(MyPackageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null
				&& intent.getAction().equals("com.bridetra.gamehall.download.callback")) {
			int type = intent.getIntExtra("type", -1);
			String url = intent.getStringExtra("url");

			activity.logEvent("URL: " + url);

			// Handling ends when page data is missing or the selected position falls outside the
			// prop list. After DismissListener sets the position to -1, every callback stops here.
			if (url == null || activity.pageResult == null
					|| activity.pageResult.getProps() == null
					|| activity.selectedPosition < 0 || 
					activity.selectedPosition >= activity.pageResult.getProps().size()) {
				return;
			}

			GameProp item = activity.pageResult.getProps().get(
					activity.selectedPosition);

			// only react to the download of the prop currently shown
			if (item == null || !url.equals(item.getGmUrl())) {
				return;
			}

			switch (type) {
			case 9:
				DownloadHelper.handleDownloadError(activity,
						intent);

				activity.logError("ERROR found while downloading...");

				DownloadErrorCode errorCode = (DownloadErrorCode) intent
						.getSerializableExtra("error_code");
				// Only a cancelled or network-failed download puts the button back in its start
				// state. Other error codes leave the controls as they are after the error handler
				// runs.
				if (errorCode == DownloadErrorCode.CANCELLED
						|| errorCode == DownloadErrorCode.NETWORK_ERROR) {
					if (activity.actionButton != null) {

						activity.actionButton
								.setOnClickListener(activity);
						activity.actionButton
								.setBackgroundResource(R.drawable.button_down_background);
						activity.actionButton
								.setText(R.string.start_game);
					}

					if (activity.progressBar != null) {

						activity.progressBar
								.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 0:
				String progress = intent
						.getStringExtra("process_progress");

				// The progress extra arrives as a string. For "42", the bar is set to 42 and the
				// button shows "42%" with its background cleared.
				int iProgress = Integer.valueOf(progress);
				activity.logEvent("progress: " + iProgress);
				activity.downloadProgress = iProgress;

				if (activity.progressBar != null) {
					activity.progressBar.setProgress(iProgress);
				}

				if (activity.actionButton != null) {
					activity.actionButton.setBackgroundResource(0);
					activity.actionButton.setText(iProgress + "%");
				}
				break;
			case 1:

				DownloadHelper.openDownloadedFile(activity, url);

				activity.logEvent("DONE of game downloading...");

				if (activity.downloadDialog != null) {
					activity.downloadDialog.dismiss();
					activity.downloadDialog = null;
				}

				// Progress is pinned at 100 before showDownloadButton redraws the button.
				activity.downloadProgress = 100;
				activity.showDownloadButton();

				break;
			default:
				break;
			}
		} else if (intent != null
				&& ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
						.getAction())) {
			activity.logEvent("connection status is changed!!!");

			// Nothing happens when no network is available.
			if (NetworkProxy.isNetworkAvailable(activity)) {
				if (NetworkProxy.isWifiConnected(activity)) {
					// resume downloads
					activity.resumeDownloads();
				} else {
					// pause downloads
					activity.handler.post(new ResetDownloadsTask(this));
				}
			}
		}
	}
}
