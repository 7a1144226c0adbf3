package com.bridetra.gamehall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bridetra.gamehall.app.Constants;

public class SystemBroadCastService extends Service {

	public static ReminderThread reminderThread;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding never hands out an interface. It only makes sure a reminder thread is alive,
		// reusing the running one.
		reminderThread = getReminderThread();
		if (!reminderThread.isAlive()) {
			reminderThread.start();
		}
		return null;
	}

	// Returns the running reminder thread, or a new one that has not been started yet.
	public static synchronized ReminderThread getReminderThread() {
		if ((reminderThread == null) || !reminderThread.isAlive()) {
			return new ReminderThread();
		}
		return reminderThread;
	}

	public static void clearReminderThread() {
		if (reminderThread != null) {
		}

	}

	/**
	 * Starts a fresh reminder thread only while Constants.started is false. The thread sets that
	 * flag itself after loading its list, so a call made before then reuses the running thread.
	 * Both paths return false.
	 */
	public static boolean ensureReminderRunning() {
		if (!Constants.started.get()) {
			reminderThread = getReminderThread();
			if (!reminderThread.isAlive()) {
				reminderThread.start();
			}
			return false;
		}
		return false;
	}
}
