/*
 * Redraws MineActivity's avatar through UserUtils.showAvatar when the refresh-photo action
 * arrives. The constant is compared first, so a null action is ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.gamehall.helper.UserUtils;

class PhotoRefreshReceiver extends BroadcastReceiver
{
  final MineActivity activity;

  PhotoRefreshReceiver(MineActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("bridetra.gamehall.intent.action.REFRESH_PHOTO".equals(intent.getAction()))
      UserUtils.showAvatar(activity.avatarView);
  }
}
