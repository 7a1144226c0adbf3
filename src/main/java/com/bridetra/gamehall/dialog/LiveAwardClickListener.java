/*
 * Click handler for the online-time award button. It logs the click, then requests award type 3
 * only when at least one full minute has elapsed on the app timer; otherwise it shows a failure
 * toast and sends nothing.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;

	class LiveAwardClickListener implements View.OnClickListener {
		final DailyDutyDialog dialog;

		LiveAwardClickListener(DailyDutyDialog dailyDutyDialog) {
            super();
            this.dialog = dailyDutyDialog;
		}

		@Override
		public void onClick(View v) {
			StatEvents.logDailyClickOnline(GameHallApplication.getInstance().getApplicationContext());
			int mins = AppTimerManager.getInstance().getElapsedMinutes();
			if (mins > 0) {
				// The clicked view is passed along so LiveAwardCallback can hand it to the
				// animation.
				dialog.requestAward(3, new LiveAwardCallback(
						this, v));
			} else {
				ToastUtil.showToast(dialog.activity.getApplicationContext(), dialog.activity
						.getString(R.string.qianggou_live_duty_failed));
			}
		}
	}
