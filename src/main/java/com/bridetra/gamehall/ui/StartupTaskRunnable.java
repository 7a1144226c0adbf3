/*
 * When run, records on the shared UserSession whether RootChecker finds a su binary.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.RootChecker;

/**
 * 启动任务执行器
 * 
 */
class StartupTaskRunnable implements Runnable {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;
	/**
	 * 构造方法
	 * 
	 * @param activity 主活动对象
	 */
	StartupTaskRunnable(MainActivity activity) {
		this.activity = activity;
	}
	/**
	 * 线程体
	 */
	@Override
	public void run() {
		UserSession.getInstance().setRooted(RootChecker.hasSuBinary());
	}
}
