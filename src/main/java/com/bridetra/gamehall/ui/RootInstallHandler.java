/*
 * Applies a root install result on the handler's thread: 1 shows a success toast and 2 a failure
 * toast, both finish the activity, and other codes are ignored.
 */
package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RootInstallHandler extends Handler {
	final RootUserActivity activity;
	
	RootInstallHandler(RootUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, "安装成功了，快点进去玩吧!", Toast.LENGTH_SHORT)
					.show();
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity, "哎呦,安装失败了!", Toast.LENGTH_SHORT)
					.show();
			activity.finish();
			break;
		}
	}
}
