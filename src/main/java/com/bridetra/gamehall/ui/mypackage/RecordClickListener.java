/*
 * Retry click handler for the loading view; it reruns the current page request through
 * MPRecordActivity.onReLoginSuccess.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
	
	final MPRecordActivity activity;
	
	RecordClickListener(MPRecordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onReLoginSuccess();
	}

}
