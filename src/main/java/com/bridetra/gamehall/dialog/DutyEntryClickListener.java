/*
 * Click handler for the promoted entry row. After logging a statistic, it picks a destination from
 * the dialog's info and then always dismisses the dialog.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.QiangGouActivity;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterManager;

	class DutyEntryClickListener implements View.OnClickListener {
		final DailyDutyDialog dialog;

		DutyEntryClickListener(DailyDutyDialog dailyDutyDialog) {
            super();
            this.dialog = dailyDutyDialog;
		}

		@Override
		public void onClick(View v) {
			StatEvents.logDailyClickAct(GameHallApplication.getInstance().getApplicationContext());
			// With no info, or an actid of "0" or empty, the general activity center opens; a
			// non-empty acturl opens QiangGouActivity with that URL; otherwise the detail page for
			// the actid opens.
			if (dialog.info == null || dialog.info.getActid().equals("0")
					|| dialog.info.getActid().equals("")) {
				ActivityCenterManager.getInstance().open(
						dialog.hostActivity, null);
			} else if (dialog.info.getActurl() != null
					&& !dialog.info.getActurl().equals("")) {
				Intent intent = new Intent(dialog.hostActivity,
						QiangGouActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("qianggouurl", dialog.info.getActurl());
				dialog.hostActivity.startActivity(intent);
			} else {
				Bundle data = new Bundle();
				data.putString("actid", dialog.info.getActid());
				ActivityCenterManager.getInstance().openDetail(
						dialog.hostActivity, data);
			}
			dialog.dismiss();
		}
		
	}
