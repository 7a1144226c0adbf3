/*
 * Click handler for the share award button that requests award type 1 with a ShareAwardCallback
 * carrying the clicked view; it logs no statistic.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

	class ShareAwardClickListener implements View.OnClickListener {
		final DailyDutyDialog dialog;

		ShareAwardClickListener(DailyDutyDialog dailyDutyDialog) {
		    super();
		    this.dialog = dailyDutyDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.requestAward(1, new ShareAwardCallback(
					this, v));
		}
		
	}
