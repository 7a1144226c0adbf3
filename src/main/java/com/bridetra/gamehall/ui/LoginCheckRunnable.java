/*
 * Picks MineActivity's next step from the session. With an empty session id it starts a re-login.
 * If a refresh is pending it queries the rank list. Otherwise it sets needsRefresh and sends
 * message 1 to the activity's handler.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.UserUtils;

class LoginCheckRunnable
  implements Runnable
{
  final MineActivity activity;

  LoginCheckRunnable(MineActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (UserSession.getInstance().getSessionId().equals(""))
      UserUtils.handleReLogin(activity, new LoginCallback(this));
    else if (activity.needsRefresh)
      NetRequestManager.getInstance().queryRankList(activity);
    else {
      activity.needsRefresh = true;
      activity.handler.obtainMessage(1).sendToTarget();
    }
  }
}
