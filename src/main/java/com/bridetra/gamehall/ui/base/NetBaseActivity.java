/*
 * Adds network-result routing to BaseActivity. getNetListener lazily creates one
 * NetResultCallback, which forwards results to onNetSuccess and errors to onNetError for
 * subclasses to override. A session-expiry error starts a re-login through UserUtils, and a
 * successful re-login calls onReLoginSuccess.
 */
package com.bridetra.gamehall.ui.base;

import android.os.Bundle;

import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.UserUtils;
import com.bridetra.gamehall.netresponse.BaseResult;

public class NetBaseActivity extends BaseActivity {

	private ResponseCallback netListener = null;
	private LoadListener reLoginListener = new ReLoginCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One callback per activity, created on first use and reused afterwards.
	 */
	public ResponseCallback getNetListener() {
		if (netListener == null) {
			netListener = new NetResultCallback(this);
		}
		return netListener;
	}

	protected void onReLoginSuccess() {

	}

	protected void onNetSuccess(final int tag, final BaseResult result) {

	}

	/**
	 * Subclasses that override this must call super to keep the re-login on code 1004.
	 */
	protected void onNetError(int tag, final int code, final String error) {
		// 1004: the session has expired and the user must log in again
		if (1004 == code) {
			UserUtils.handleReLogin(this, reLoginListener);
		}
	}
}
