/*
 * Receives one request's outcome from NetRequestManager: onResult on success, onError otherwise.
 */
package com.bridetra.gamehall.helper;

import com.bridetra.gamehall.netresponse.BaseResult;

public interface ResponseCallback {

	void onResult(BaseResult result);

	void onError(int cmd, int requestId, int errorno, String msg);

}
