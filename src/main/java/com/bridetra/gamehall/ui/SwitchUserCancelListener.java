package com.bridetra.gamehall.ui;

import android.content.DialogInterface;

/**
 * Cancelling the dialog cancels the pending queries and clears the loading flag.
 */
class SwitchUserCancelListener implements DialogInterface.OnCancelListener {

	final SwitchUserActivity activity;
	
	SwitchUserCancelListener(SwitchUserActivity paramSwitchUserActivity) {
		activity = paramSwitchUserActivity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.cancelRequests();
		activity.loadingShown = false;
	}

}
