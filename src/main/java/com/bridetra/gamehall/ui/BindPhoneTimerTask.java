/*
 * Each timer run sends `what` 1 to the activity's countdownHandler, which hands the tick from the
 * timer thread to the handler's thread.
 */
package com.bridetra.gamehall.ui;

import android.os.Message;

import java.util.TimerTask;

class BindPhoneTimerTask extends TimerTask {
	final BindPhoneActivity activity;
	BindPhoneTimerTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.countdownHandler.sendMessage(message);
	}

}
