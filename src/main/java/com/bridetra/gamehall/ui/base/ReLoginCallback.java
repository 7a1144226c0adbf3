/*
 * Ends a re-login started by NetBaseActivity: success calls onReLoginSuccess on the activity, and
 * failure shows a toast saying re-login failed.
 */
package com.bridetra.gamehall.ui.base;

import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.ui.ToastUtil;

class ReLoginCallback implements LoadListener {

	final NetBaseActivity activity;

	ReLoginCallback(NetBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded() {
		this.activity.onReLoginSuccess();
	}

	@Override
	public void onError() {
		ToastUtil.showToast(this.activity, "重登录失败");
	}

}
