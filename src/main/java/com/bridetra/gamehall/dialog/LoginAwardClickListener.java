/*
 * Click handler for the login award button: it logs the click, then asks the dialog to request
 * award type 2 with a LoginAwardCallback that animates the result once the request succeeds.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.stats.StatEvents;

	class LoginAwardClickListener implements View.OnClickListener {

		LoginAwardClickListener(DailyDutyDialog dailyDutyDialog) {
			super();
			this.dialog = dailyDutyDialog;
		}
		final DailyDutyDialog dialog;

		@Override
		public void onClick(View v) {
			StatEvents.logDailyClickLogin(GameHallApplication.getInstance().getApplicationContext());
			dialog.requestAward(2, new LoginAwardCallback(this, v));
		}
	}
