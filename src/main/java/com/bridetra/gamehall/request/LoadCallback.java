package com.bridetra.gamehall.request;

import android.view.View;

import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;

/**
 * RequestLoader hooks: isBackground chooses the thread for startRequest; ResponseListener delivers
 * onSuccess and onFailure.
 */
public abstract interface LoadCallback
{
  /**
   * RequestLoader always passes null as the third view.
   */
  public abstract void bindViews(View paramView1, View paramView2, View paramView3);

  public abstract boolean hasViews();

  public abstract boolean isBackground();

  public abstract void onFailure(int paramInt1, int paramInt2, int paramInt3, String paramString);

  public abstract void onSuccess(BaseResult paramBaseResult);

  public abstract void startRequest(ResponseCallback paramResponseCallback);
}
