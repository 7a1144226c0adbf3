/*
 * Handles the reply to the request sent by SmsCenterRequestRunnable. It stores the four message
 * center numbers in the default SharedPreferences and records in UserSession the time value the
 * runnable was created with. A null result and every error are ignored, so nothing is saved and
 * the stored time stays as it was.
 */
package com.bridetra.gamehall.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.SmscentersResult;

/**
 * 短信中心回调
 * 
 */
class SmsCenterCallback implements ResponseCallback {
	/**
	 * 短信中心请求线程的父对象
	 */
	final SmsCenterRequestRunnable parent;
	/**
	 * 短信中心发送命令的时间
	 */
	private final long requestTime;	
	/**
	 * 构造方法
	 * 
	 * @param parent 短信中心请求线程
	 * @param time 时间值
	 */
	SmsCenterCallback(SmsCenterRequestRunnable parent, long time) {
		this.parent = parent;
		this.requestTime = time;
	}
	/**
	 * 获得结果的回调
	 */
	@Override
	public void onResult(BaseResult result) {
		SmscentersResult body = (SmscentersResult) result;
		if (body != null) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.parent.activity).edit();
			editor.putString("smsc_cnmobile", body.getCnMobileNum());
			editor.putString("smsc_cnunicom", body.getCnUnicomNum());
			editor.putString("smsc_cntelecom", body.getCnTelecomNum());
			editor.putString("smsc_commonnum", body.getCommonNum());
			editor.commit();
			// The time saved is the one passed at construction, not the moment the reply arrived.
			UserSession.getInstance().setSmsCenterTime(this.requestTime);
			UserSession.getInstance().save();
		}
	}
	/**
	 * 错误的回调
	 */
	@Override
	public void onError(int needsLogin, int errorCode, int urlType, String message) {
	}
}
