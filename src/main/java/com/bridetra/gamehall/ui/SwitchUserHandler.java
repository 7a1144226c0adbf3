/*
 * Runs on the handler's thread: what 1 cancels the activity's pending requests and is sent when
 * polling ends; what 2 broadcasts a photo refresh with an empty Intent; other codes are ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bridetra.gamehall.broadcast.BroadcastSender;

class SwitchUserHandler extends Handler {
	final SwitchUserActivity activity;
	SwitchUserHandler(SwitchUserActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1){
			activity.cancelRequests();
		} else if (msg.what == 2) {
			BroadcastSender.getInstance(activity).sendRefreshPhoto(
					new Intent());
		}
	}
}
