/*
 * Callback that SinaAuthListener attaches to the Weibo share API; its handler shows the
 * registration-failed toast on that listener's activity.
 */
package com.bridetra.gamehall.wxapi;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.ToastUtil;
import com.sina.weibo.sdk.api.a.f;

class SinaRegisterListener implements f {
	final SinaAuthListener authListener;

	SinaRegisterListener(SinaAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void a() {
		ToastUtil.showToast(authListener.activity,
				authListener.activity.getString(R.string.weibo_reg_failed));
	}
}
