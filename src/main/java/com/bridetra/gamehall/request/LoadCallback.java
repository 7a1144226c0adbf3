/*
 * The hooks RequestLoader drives: hasViews decides whether it looks up views, bindViews receives
 * them, isBackground picks a worker thread, and startRequest reports results through onSuccess or
 * onFailure.
 */
package com.bridetra.gamehall.request;

import android.view.View;

import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;

public abstract interface LoadCallback
{
  public abstract void bindViews(View progressView, View contentView, View extraView);

  public abstract boolean hasViews();

  public abstract boolean isBackground();

  public abstract void onFailure(int cmd, int requestId, int errorCode, String message);

  public abstract void onSuccess(BaseResult result);

  public abstract void startRequest(ResponseCallback callback);
}
