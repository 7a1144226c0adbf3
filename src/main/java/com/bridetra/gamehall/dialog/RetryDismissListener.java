/*
 * Retry handler that GuagualeCallback sets on error 1035: it dismisses the popup and then opens a
 * DailyDutyDialog on the same activity.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class RetryDismissListener implements View.OnClickListener {
	final GuagualeCallback owner;
	RetryDismissListener(GuagualeCallback callback) {
		this.owner = callback;
	}
	
	@Override
	public void onClick(View view) {
		// An IllegalArgumentException from dismiss is swallowed, so the DailyDutyDialog still
		// opens.
		try {
			this.owner.owner.dismiss();
		} catch (IllegalArgumentException e) {
		}
		DailyDutyDialog dailyDutyDialog = new DailyDutyDialog(
				this.owner.owner.activity);
		dailyDutyDialog.showDialog();
	}
}
