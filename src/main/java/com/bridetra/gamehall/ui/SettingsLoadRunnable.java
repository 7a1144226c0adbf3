/*
 * Checks whether su can be run, stores the answer in rootFlag, then messages rootHandler whatever
 * happens. If the check throws, rootFlag keeps its earlier value.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.helper.RootChecker;

class SettingsLoadRunnable implements Runnable {

	final SettingsActivity activity;
	SettingsLoadRunnable(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.rootFlag = RootChecker.canExecSu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.rootHandler.sendMessage(activity.rootHandler.obtainMessage());
	}

}
