/*
 * Decides whether to show the GameListDialog promotion. It shows only on Wi-Fi, only when the
 * stored openapktime falls on today's date, and only if wifidownloadshowtime is not already today
 * and no other dialog is flagged as showing. The dialog is created on first use and kept on the
 * activity as pageLoader.
 */
package com.bridetra.gamehall.ui;

import java.util.Date;

import com.bridetra.gamehall.dialog.GameListDialog;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.helper.DateUtils;
import com.bridetra.gamehall.helper.NetworkProxy;

/**
 * 宣传弹窗的线程
 * 
 */
class PromoPopupRunnable implements Runnable {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;
	/**
	 * 构造方法
	 * @param activity 主活动对象
	 */
	PromoPopupRunnable(MainActivity activity) {
		this.activity = activity;
	}
	/**
	 * 线程体
	 */
	@Override
	public void run() {
		//WiFi是否可用
		if (NetworkProxy.isWifiConnected(this.activity)) {
			//取得打开apk时间
			long lastOpenTime = DownloadPrefs.getLong(this.activity, "openapktime");
			//如果apk打开时间不为0
			if (lastOpenTime != 0L) {
				//如果apk打开的时间与系统时间是同一天
				if (DateUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(lastOpenTime))) {
					long lastShowTime = DownloadPrefs.getLong(this.activity, "wifidownloadshowtime");
					//如果从未显示过或者显示日期不是系统日期，并且对话框不是显示状态
					if (((lastShowTime != 0L) && (DateUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(lastShowTime)))) || (this.activity.dialogShowing)) {
						return;
					}
					if (this.activity.pageLoader != null) {
						//如果没有显示则显示对话框，否则关闭
						if (!this.activity.pageLoader.isShowing()) {
							this.activity.pageLoader.showDialog();
						} else {
							this.activity.pageLoader.dismiss();
						}
					} else {
						this.activity.pageLoader = new GameListDialog(this.activity, this.activity.onlineUserAdapter);
						this.activity.pageLoader.showDialog();
					}
				}
			}
		}
	}
}
