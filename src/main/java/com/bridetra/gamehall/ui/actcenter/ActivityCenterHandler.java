/*
 * Main-thread handler for ActivityCenterActivity. A message with what 1400 carries an
 * ActivityListResult, which goes to onDataLoaded after setLoading(true); other codes are ignored.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.os.Handler;
import android.os.Message;

class ActivityCenterHandler extends Handler {

	final ActivityCenterActivity activity;

	ActivityCenterHandler(ActivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1400:
			activity.setLoading(true);
			ActivityListResult result = (ActivityListResult) msg.obj;
			activity.onDataLoaded(result);
			break;
		}
	}

}
