/*
 * Click listener that finishes the given activity; WXEntryActivity attaches it to
 * qiang_share_cancel, so that panel closes without notifying ShareManager.
 */
package com.bridetra.gamehall.wxapi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WXEntryActivity activity;
	
	FinishClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
