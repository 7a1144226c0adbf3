package com.bridetra.gamehall.ui.actcenter;

import android.view.View;

/**
 * Any click on the attached view loads the activity list again.
 */
class ActivityCenterClickListener implements View.OnClickListener {

	final ActivityCenterActivity activity;

	ActivityCenterClickListener(ActivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onReLoginSuccess();
	}
}
