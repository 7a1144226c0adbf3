/*
 * Ends PokerFaceActivity once sharing completes, so success and failure both close the screen.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.ui.share.ShareListener;

class ShareCallback
  implements ShareListener
{
  final PokerFaceActivity activity;

  ShareCallback(PokerFaceActivity pokerFaceActivity)
  {
    activity = pokerFaceActivity;
  }

  @Override
  public void onFailure()
  {
    activity.finish();
  }

  @Override
  public void onSuccess()
  {
    activity.finish();
  }
}
