/*
 * Receives the result of the Weibo SSO login that WXEntryActivity.startSinaShare starts, and
 * reports it with toasts. On completion it parses the returned bundle into the activity's
 * accessToken and saves it through WeiboTokenStore only when accessToken.a() is true. It then
 * builds and prepares the activity's share API and calls startSinaShare again. It writes the
 * activity's package-private fields directly.
 */
package com.bridetra.gamehall.wxapi;

import android.os.Bundle;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.share.WeiboTokenStore;
import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.api.a.r;
import com.sina.weibo.sdk.exception.WeiboException;

class SinaAuthListener implements d {
	final WXEntryActivity activity;

	SinaAuthListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// 拒绝授权
		ToastUtil.showToast(activity, activity.getString(R.string.share_cancel));
	}

	@Override
	public void a(Bundle bundle) {
		activity.accessToken = a_2.a(bundle);
		if (activity.accessToken.a()) {
			WeiboTokenStore.saveToken(activity, activity.accessToken);
			ToastUtil.showToast(activity,
					activity.getString(R.string.share_auth_success));
		} else {
			ToastUtil.showToast(activity,
					activity.getString(R.string.share_auth_failed));
		}
		activity.weiboShareApi = r.a(activity, "YOUR_WEIBO_APP_KEY");
		activity.weiboShareApi.d();
		// When weiboShareApi.a() returns false, a SinaRegisterListener is attached so its callback
		// can show the registration-failed toast.
		if (!activity.weiboShareApi.a()) {
			activity.weiboShareApi.a(new SinaRegisterListener(this));
		}
		activity.logEvent("register app complete!!!");
		// startSinaShare reads the token back from WeiboTokenStore rather than using the field set
		// above, so the save has to happen before this call.
		activity.startSinaShare();
	}

	@Override
	public void a(WeiboException e) {
		ToastUtil.showToast(activity, e.getMessage());
	}
}
