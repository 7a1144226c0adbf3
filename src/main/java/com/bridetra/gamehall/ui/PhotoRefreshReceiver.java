package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.gamehall.helper.UserUtils;

/**
 * Redraws the avatar on the Mine screen when a refresh-photo broadcast arrives. Other actions,
 * including a null action, are ignored.
 */
class PhotoRefreshReceiver extends BroadcastReceiver
{
  final MineActivity activity;

  PhotoRefreshReceiver(MineActivity paramMineActivity)
  {
    activity = paramMineActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("bridetra.gamehall.intent.action.REFRESH_PHOTO".equals(paramIntent.getAction()))
      UserUtils.showAvatar(activity.avatarView);
  }
}
