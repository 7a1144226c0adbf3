/*
 * A DismissCallback whose invoke() tells PokerFaceActivity to compose its photo.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.callback.DismissCallback;

class PokerFaceCallbackAdapter extends DismissCallback
{
  final PokerFaceActivity activity;

  PokerFaceCallbackAdapter(PokerFaceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void invoke()
  {
    activity.composePhoto();
  }
}
