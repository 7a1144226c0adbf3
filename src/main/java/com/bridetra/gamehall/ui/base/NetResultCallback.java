/*
 * Adapts ResponseCallback to NetBaseActivity. A result goes to onNetSuccess with its tag parsed as
 * an int, so the tag must be numeric text. An error goes to onNetError with tag, code and message,
 * dropping the type.
 */
package com.bridetra.gamehall.ui.base;

import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;

class NetResultCallback implements ResponseCallback {

	final NetBaseActivity activity;

	NetResultCallback(NetBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseResult result) {
		this.activity.onNetSuccess(Integer.valueOf(result.getTag()), result);

	}

	@Override
	public void onError(int tag, int type, int errorCode, String error) {
		this.activity.onNetError(tag, errorCode, error);
	}

}
