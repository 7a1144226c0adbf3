/*
 * Keeps the ActivityDetail download button in step with two broadcasts. Download-service callbacks
 * are filtered to the shown game's URL: type 1 opens the finished file and refreshes the button, 0
 * shows progress, and 9 hands the error to DownloadHelper and logs its code. On a connectivity
 * change with a live network, Wi-Fi resumes the download through the button. Any other network
 * pauses the game's download and shows the plain button.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadTask.DownloadErrorCode;
import com.bridetra.gamehall.helper.NetworkProxy;

class ActivityDetailDownloadReceiver extends BroadcastReceiver {

	final ActivityDetail detail;

	ActivityDetailDownloadReceiver(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals("com.bridetra.gamehall.download.callback")) {
			int type = intent.getIntExtra("type", -1);
			String url = intent.getStringExtra("url");
			detail.logEvent("URL: " + url);
			// Callbacks for other downloads, or any that arrive before detailResult is set, are
			// ignored.
			if (url != null && detail.detailResult != null
					&& url.equals(detail.detailResult.getGameUrl())) {
				switch (type) {
				case 1: {
					DownloadHelper.openDownloadedFile(detail, url);
					detail.logEvent("DONE of game downloading");
					if (detail.downloadButton != null) {
						detail.downloadButton.refreshStatus();
					}
					break;
				}
				case 0: {
					// Progress arrives as a string extra and is parsed to a percent, e.g. "42"
					// becomes 42.
					int progress = Integer.valueOf(intent.getStringExtra("process_progress"));
					detail.logEvent("Progressed " + progress + "% to download...");
					if (detail.downloadButton != null) {
						detail.downloadButton.showDownloadProgress(progress);
					}
					break;
				}
				case 9: {
					DownloadHelper.handleDownloadError(detail, intent);
					detail.logError("ERROR found while downloading....");
					DownloadErrorCode errCode = (DownloadErrorCode) intent
							.getSerializableExtra("error_code");
					detail.logError("ERROR code : " + errCode.name());
					switch (errCode) {
					case NETWORK_ERROR:
						break;
					case CANCELLED:

						break;
					default:
						break;
					}
					break;
				}
				default:
					break;
				}
			}
		} else if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
				.getAction())) {
			detail.logEvent("connection status is changed!!");
			// With no network at all nothing changes; only a live connection chooses between
			// resuming and pausing.
			if (NetworkProxy.isNetworkAvailable(detail)) {
				if (NetworkProxy.isWifiConnected(detail)) {
					if (detail.downloadButton != null) {
						detail.downloadButton.startDownload();
					}
				} else {
					if (detail.detailResult != null) {
						DownloadHelper.pauseDownload(detail.detailResult.getGameUrl());
					}
					if (detail.downloadButton != null) {
						detail.downloadButton.showDownloadButton();
					}
				}
			}
		}
	}
}
