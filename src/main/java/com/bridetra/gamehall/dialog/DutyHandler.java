/*
 * Handler that refreshes the daily duty countdown once per second. Each message with what 999
 * calls updateCountdown and posts the next one, so the loop runs until the dialog's dismiss
 * removes the pending 999 messages.
 */
package com.bridetra.gamehall.dialog;

import android.os.Handler;
import android.os.Message;

	class DutyHandler extends Handler {
		final DailyDutyDialog dialog;

		DutyHandler(DailyDutyDialog dailyDutyDialog) {
            super();
            this.dialog = dailyDutyDialog;
        }

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 999:
				// refresh the countdown and schedule the next tick in one second
				dialog.updateCountdown();
				Message next = dialog.handler.obtainMessage(999);
				if (next != null)
					dialog.handler.sendMessageDelayed(next, 1000);
				break;
			}
			super.handleMessage(msg);
		}
	}
