/*
 * Click handler that closes the daily duty dialog, logs a share-click statistic and then opens the
 * activity center through its singleton manager, using the dialog activity's application context.
 * DailyDutyDialog.showActCenterButton attaches it to the share button.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterManager;

	class ActCenterClickListener implements View.OnClickListener {
		final DailyDutyDialog dialog;

		ActCenterClickListener(DailyDutyDialog dailyDutyDialog) {
            super();
            this.dialog = dailyDutyDialog;
        }

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			StatEvents.logDailyClickShare(GameHallApplication.getInstance().getApplicationContext());
			ActivityCenterManager centerManager = ActivityCenterManager.getInstance();
			centerManager.open(dialog.activity.getApplicationContext(),
					null);
		}
		
	}
