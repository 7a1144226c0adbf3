package com.bridetra.gamehall.ui.mypackage;

import android.view.View;

/**
 * Hands the tap on the retry view to MyPackageActivity.onReLoginSuccess, which loads the page again.
 */
class RetryClickListener implements View.OnClickListener {
	final MyPackageActivity activity;
	RetryClickListener(MyPackageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onReLoginSuccess();
	}
}
