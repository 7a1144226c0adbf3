package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridetra.gamehall.app.UserSession;

class MineUpdateHandler extends Handler
{
  final MineActivity activity;

  MineUpdateHandler(MineActivity paramMineActivity)
  {
    activity = paramMineActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // Message 1 shows either the nickname or the login prompt, depending on whether a nickname is
    // stored. Other message codes are ignored.
    switch (paramMessage.what) {
    case 1:
      String str = UserSession.getInstance().getNickname();
      if (!TextUtils.isEmpty(str)) {
        // Visibility 4 (INVISIBLE) keeps the hidden layout's space, so swapping the two does not
        // shift the screen.
        activity.loginLayout.setVisibility(4);
        activity.nicknameLayout.setVisibility(0);
        activity.nicknameText.setText(str);
        activity.findViewById(2131427659).setVisibility(0);
      } else {
        activity.loginLayout.setVisibility(0);
        activity.nicknameLayout.setVisibility(4);
        activity.findViewById(2131427659).setVisibility(4);
      }
      break;
    default:
      break;
    }
  }
}
