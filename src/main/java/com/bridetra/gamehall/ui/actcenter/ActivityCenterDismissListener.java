/*
 * When a dialog closes, clears both dialog references on ActivityCenterActivity, so it no longer
 * points at dismissed dialogs.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.DialogInterface;

class ActivityCenterDismissListener implements DialogInterface.OnDismissListener {

	final ActivityCenterActivity activity;

	ActivityCenterDismissListener(ActivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.activity.bcDialog = null;
		this.activity.xDialog = null;
	}
}
