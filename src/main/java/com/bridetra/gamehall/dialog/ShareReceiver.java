/*
 * Listens for the save-and-share broadcast. When the broadcast's url extra matches the current
 * prize's image URL, it sends a message with what 99999 to the wheel dialog's result handler.
 * Other actions, and URLs that do not match, are ignored.
 */
package com.bridetra.gamehall.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class ShareReceiver extends BroadcastReceiver {
	final LuckyWheelDialog dialog;
	
	ShareReceiver(LuckyWheelDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.bridetra.gamehall.broadcast.saveandshare")) {
			String imgUrl = intent.getStringExtra("url");
			if (dialog.prizeResult != null && imgUrl.equals(dialog.prizeResult.getPrizeurl())) {
				Message m = new Message();
				m.what = 99999;
				dialog.resultHandler.sendMessage(m);
			}
		}
		
	}
}
