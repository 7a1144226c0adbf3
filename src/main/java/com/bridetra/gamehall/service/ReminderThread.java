/*
 * Runs on its own thread, walking the valid push messages from BroadcastDao, sending each one
 * whose repeat window contains the current time and marking expired or malformed ones invalid.
 * Constants.started is true while the loop runs, and SystemBroadCastService.ensureReminderRunning
 * checks it before starting another thread.
 */
package com.bridetra.gamehall.service;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.broadcast.BroadcastSender;
import com.bridetra.gamehall.broadcast2.BroadcastDao;
import com.bridetra.gamehall.mode.PushMessage;

import java.util.ArrayList;
import java.util.Date;

public class ReminderThread extends Thread {

	@Override
	public void run() {
		BroadcastDao bdao = new BroadcastDao(GameHallApplication.getInstance()
				.getApplicationContext());
		ArrayList<PushMessage> list = bdao.getValidBroadcasts();
		// An empty list sends the no-broadcast text once and skips the loop entirely.
		if (list.size() < 1) {
			BroadcastSender bs = BroadcastSender.getInstance(GameHallApplication
					.getInstance().getApplicationContext());
			bs.sendServerBroadcast(GameHallApplication.getInstance().getString(
					R.string.nobroadcast));
		}
		Constants.started.set(true);
		while ((GameHallApplication.getInstance() != null) && (list.size() > 0)) {
			for (PushMessage message : list) {
				String start = message.getRepeatStart();
				String end = message.getRepeatEnd();
				Date s = new Date();
				Date e = new Date();
				// 当前时间
				Date d = new Date();
				Date st;
				Date et;
				try {
					if (end.equals("") || start.equals("")) {
						bdao.setValid(message, false);
					} else {

						st = Constants.timeFormat.parse(start);
						et = Constants.timeFormat.parse(end);
						// Both bounds are exclusive; a message whose start is still in the future
						// is neither sent nor invalidated, and is tried again on the next pass.
						if (et.after(d) && st.before(d)) {
							BroadcastSender bs = BroadcastSender
									.getInstance(GameHallApplication
											.getInstance()
											.getApplicationContext());
							bs.sendServerPushMessage(message);
						} else if (et.before(d)) {
							bdao.setValid(message, false);
						}
						// Waits 60000 ms after each dated message, so three such messages make one
						// pass take about three minutes.
						Thread.sleep(1000 * 60);
					}
				} catch (Exception e1) {
					// Any exception, such as a parse failure, a null bound or an interrupt during
					// the sleep, marks the message invalid.
					bdao.setValid(message, false);
				}

			}
			// Reloading drops the messages invalidated above; the loop ends once none remain.
			list = bdao.getValidBroadcasts();
			if (list.size() < 1) {
				BroadcastSender bs = BroadcastSender.getInstance(GameHallApplication
						.getInstance().getApplicationContext());
				bs.sendServerBroadcast(GameHallApplication.getInstance()
						.getString(R.string.nobroadcast));
			}
		}
		Constants.started.set(false);

	}

}
