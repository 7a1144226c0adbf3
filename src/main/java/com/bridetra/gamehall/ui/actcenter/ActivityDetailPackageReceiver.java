/*
 * Tracks install and removal of the game shown on ActivityDetail. When that package is added, it
 * marks the download button installed and logs an install stat with the app's label. When the
 * package is removed, it marks the button not installed. Both branches do nothing while
 * downloadButton is null.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.gamehall.stats.InstallStats;
import com.bridetra.gamehall.utils.GeneralUtil;

class ActivityDetailPackageReceiver extends BroadcastReceiver {

	final ActivityDetail detail;

	ActivityDetailPackageReceiver(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A broadcast without an action is ignored.
		if (action != null) {
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				if (detail.downloadButton != null) {
					// The intent's data ("package:<name>") must name the game package. Any other
					// package is ignored.
					String from = intent.getData().getSchemeSpecificPart();
					if (from != null && detail.detailResult != null
							&& from.equals(detail.detailResult.getGamePackage())) {
						if (detail.downloadButton != null) {
							detail.downloadButton.setInstalledState(true);
						}
						InstallStats.logInstallSuccess(context, GeneralUtil.getAppLabel(
								detail.getApplicationContext(), detail.detailResult.getGamePackage()));
					}
				}
			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// Removal changes only the button state; unlike an install, nothing is logged to
				// stats.
				if (detail.downloadButton != null) {
					String from = intent.getData().getSchemeSpecificPart();
					if (from != null && detail.detailResult != null
							&& from.equals(detail.detailResult.getGamePackage())) {
						if (detail.downloadButton != null) {
							detail.downloadButton.setInstalledState(false);
						}
					}
				}
			}
		}
	}
}
