package com.bridetra.gamehall.dialog;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final PrizeRequestCallback owner;
	RetryClickListener(PrizeRequestCallback paramPrizeRequestCallback) {
		this.owner = paramPrizeRequestCallback;
	}
	
	/**
	 * Closes the popup and opens DailyDutyDialog. Unlike RetryDismissListener, an exception from
	 * dismiss is not caught here.
	 */
	@Override
	public void onClick(View paramView) {
		ScratchCardPopup localScratchCardPopup = this.owner.owner;
		localScratchCardPopup.dismiss();
		DailyDutyDialog localDailyDutyDialog = new DailyDutyDialog(
				this .owner.owner .activity);
		localDailyDutyDialog.showDialog();
	}
}
