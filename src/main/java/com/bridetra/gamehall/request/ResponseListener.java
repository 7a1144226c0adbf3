/*
 * Routes request replies to the loader's callback: a success hides the progress view before
 * onSuccess, and an error hides the content view before onFailure.
 */
package com.bridetra.gamehall.request;

import android.view.View;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;

class ResponseListener
  implements ResponseCallback
{
  final RequestLoader owner;

  ResponseListener(RequestLoader loader)
  {
      owner = loader;
  }

@Override
    public void onResult(BaseResult result) {
        if (owner.progressView != null)
            owner.progressView.setVisibility(View.GONE);
        if (owner.callback != null)
            owner.callback.onSuccess(result);
    }

@Override
    public void onError(int cmd, int requestId, int errorCode, String message) {
        // With no callback an error changes no view, unlike onResult, which still hides the
        // progress view.
        if (owner.callback != null) {
            owner.callback.hasViews();
            if (owner.contentView != null)
                owner.contentView.setVisibility(View.GONE);
            owner.callback.onFailure(cmd, requestId, errorCode, message);
        }
    }
}
