/*
 * Main-thread handler for ActivityDetail: message 1401 calls setLoading(true) and then showDetail;
 * other codes are dropped.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.os.Handler;
import android.os.Message;

class ActivityDetailHandler extends Handler {
	final ActivityDetail detail;

	ActivityDetailHandler(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1401:
			detail.setLoading(true);
			detail.showDetail();
			break;
		}
	}

}
