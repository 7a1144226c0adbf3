package com.bridetra.gamehall.dialog;

import android.view.View;

class RetryDismissListener implements View.OnClickListener {
	final GuagualeCallback owner;
	RetryDismissListener(GuagualeCallback paramGuagualeCallback) {
		this.owner = paramGuagualeCallback;
	}
	
	@Override
	public void onClick(View paramView) {
		// An IllegalArgumentException from dismiss is swallowed so that DailyDutyDialog still
		// opens.
		try {
			this.owner.owner.dismiss();
		} catch (IllegalArgumentException localIllegalArgumentException) {
		}
		DailyDutyDialog localDailyDutyDialog = new DailyDutyDialog(
				this.owner.owner.activity);
		localDailyDutyDialog.showDialog();
	}
}
