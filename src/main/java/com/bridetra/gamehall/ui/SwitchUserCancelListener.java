/*
 * When the dialog is cancelled, cancels the activity's pending requests and sets loadingShown to
 * false.
 */
package com.bridetra.gamehall.ui;

import android.content.DialogInterface;

class SwitchUserCancelListener implements DialogInterface.OnCancelListener {

	final SwitchUserActivity activity;
	
	SwitchUserCancelListener(SwitchUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.cancelRequests();
		activity.loadingShown = false;
	}

}
