/*
 * Polls queryNoticeByName with smsContent and keeps each request ID in pendingRequestIds so they
 * can be cancelled together. When done, it sends what 1 to cancel them.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.helper.NetRequestManager;

class SwitchUserPollRunnable implements Runnable {

	final SwitchUserActivity activity;
	SwitchUserPollRunnable(SwitchUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 每隔五秒发送一次，最多发送12次
		for (int i = 0; i < 12; i++) {
			// This is checked before each query, so a cancel takes effect within one five-second
			// wait.
			if (activity.loginCancelled)
				break;
			try {
				activity.loginRequestId = NetRequestManager.getInstance()
						.queryNoticeByName(activity.smsContent, activity);
				activity.pendingRequestIds.add(activity.loginRequestId);
				// There is no sleep after the last query, so a full run spans 11 gaps, about 55
				// seconds.
				if (i != 11) {
					Thread.sleep(5000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.messageHandler.obtainMessage(1).sendToTarget();
	}

}
