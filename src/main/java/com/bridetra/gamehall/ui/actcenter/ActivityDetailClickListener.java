package com.bridetra.gamehall.ui.actcenter;

import android.view.View;

/**
 * Any click on the attached view goes back from the detail page.
 */
class ActivityDetailClickListener implements View.OnClickListener {

	final ActivityDetail detail;

	ActivityDetailClickListener(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.goBack();
	}
}
