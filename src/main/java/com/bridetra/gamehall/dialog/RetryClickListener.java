/*
 * Retry handler that PrizeRequestCallback sets on error 1035: it dismisses the scratch-card popup
 * and opens a DailyDutyDialog on the same activity.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final PrizeRequestCallback owner;
	RetryClickListener(PrizeRequestCallback callback) {
		this.owner = callback;
	}
	
	@Override
	public void onClick(View view) {
		ScratchCardPopup popup = this.owner.owner;
		popup.dismiss();
		DailyDutyDialog dailyDutyDialog = new DailyDutyDialog(
				this .owner.owner .activity);
		dailyDutyDialog.showDialog();
	}
}
