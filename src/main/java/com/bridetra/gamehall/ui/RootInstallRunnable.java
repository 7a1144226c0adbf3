/*
 * Installs the package at filePath with root and reports the outcome to the activity's handler. A
 * result of 1 counts as success and stores both root flags as true. Anything else stores them as
 * false and falls back to the standard install intent. A RootFinishRunnable is posted last in both
 * cases.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.helper.LogUtils;
import com.bridetra.gamehall.helper.root.ExternalLauncher;

class RootInstallRunnable implements Runnable {
	final RootUserActivity activity;
	RootInstallRunnable(RootUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int ret = ExternalLauncher.installWithRoot(activity, activity.filePath);
		LogUtils.logDebug("rootUserA", "root install result=" + ret);
		if (ret == 1) {
			activity.handler.obtainMessage(1).sendToTarget();
			UserSession.getInstance().setRootInstalled(true);
			UserSession.getInstance().setRootInstallEnabled(true);
		} else {
			activity.handler.obtainMessage(2).sendToTarget();
			UserSession.getInstance().setRootInstalled(false);
			UserSession.getInstance().setRootInstallEnabled(false);
			DownloadHelper.startInstallIntent(activity,
					activity.filePath);
		}
		activity.handler.post(new RootFinishRunnable(this));

	}
	
	
}
