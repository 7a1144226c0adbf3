/*
 * Runs the update check at most once every 172800000 ms, which is 48 hours. The current time is
 * saved to UserSession before StatUpdateAgent.checkUpdate is called, so a failed check still waits
 * the full interval.
 */
package com.bridetra.gamehall.ui;

import com.baidu.kirin.StatUpdateAgent;
import com.bridetra.gamehall.app.UserSession;

/**
 * 更新检查线程
 * 
 */
class UpdateCheckRunnable implements Runnable {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;
	/**
	 * 构造方法
	 * 
	 * @param activity 主活动对象
	 */
	UpdateCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}
	/**
	 * 线程体
	 */
	@Override
	public void run() {
		long curTime = System.currentTimeMillis();
		long checkTime = UserSession.getInstance().getLastCheckTime();
		if (curTime - checkTime >= 172800000L) {
			UserSession.getInstance().setLastCheckTime(curTime);
			UserSession.getInstance().save();
			StatUpdateAgent.checkUpdate(this.activity, true, this.activity);
		}
	}
}
