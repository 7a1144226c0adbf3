package com.bridetra.gamehall.ui.actcenter;

import android.view.View;

/**
 * Any click on the attached view goes back from the activity center.
 */
class ActivityCenterClickListener implements View.OnClickListener {

	final ActivityCenterActivity activity;

	ActivityCenterClickListener(ActivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
