package com.bridetra.gamehall.ui.actcenter;

import android.view.View;

/**
 * Any click on the attached view loads the detail again.
 */
class ActivityDetailClickListener implements View.OnClickListener {

	final ActivityDetail detail;

	ActivityDetailClickListener(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.onReLoginSuccess();
	}
}
