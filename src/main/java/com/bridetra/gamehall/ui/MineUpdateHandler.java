/*
 * Updates MineActivity's account area on message 1. A nickname that is neither null nor empty
 * shows the nickname layout and the change-password view and hides the login layout. A missing one
 * shows the login layout and hides the other two. Other messages are ignored.
 */
package com.bridetra.gamehall.ui;

import android.view.View;
import com.bridetra.gamehall.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridetra.gamehall.app.UserSession;

class MineUpdateHandler extends Handler
{
  final MineActivity activity;

  MineUpdateHandler(MineActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1:
      String str = UserSession.getInstance().getNickname();
      if (!TextUtils.isEmpty(str)) {
        activity.loginLayout.setVisibility(View.INVISIBLE);
        activity.nicknameLayout.setVisibility(View.VISIBLE);
        activity.nicknameText.setText(str);
        activity.findViewById(R.id.change_pwd).setVisibility(View.VISIBLE);
      } else {
        activity.loginLayout.setVisibility(View.VISIBLE);
        activity.nicknameLayout.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.change_pwd).setVisibility(View.INVISIBLE);
      }
      break;
    default:
      break;
    }
  }
}
