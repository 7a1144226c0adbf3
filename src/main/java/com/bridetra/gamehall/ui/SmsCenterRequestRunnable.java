package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.helper.NetRequestManager;

/**
 * 短信中心请求线程
 * 
 */
class SmsCenterRequestRunnable implements Runnable {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;
	/**
	 * 时间值
	 */
	private final long delayMillis;
	/**
	 * 构造方法
	 * 
	 * @param activity 主活动对象
	 * @param delay 时间值
	 */
	SmsCenterRequestRunnable(MainActivity activity, long delay) {
		this.activity = activity;
		this.delayMillis = delay;
	}
	/**
	 * 线程体
	 */
	@Override
	public void run() {
		// delayMillis is not used as a delay here. It is passed on and stored as the SMS center
		// time when the request succeeds.
		NetRequestManager.getInstance().queryMessageList(new SmsCenterCallback(this, delayMillis));
	}
}
