/*
 * Runs the page's check call on the main thread. Without network it shows a toast. Otherwise it
 * stores the grab id and title on the activity and, if no check is pending, sends one and logs the
 * stat.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;

class VerifyRunnable
  implements Runnable
{
  final QiangGouJsBridge outerBridge;
  private final String gameId;
  private final String extraInfo;

  VerifyRunnable(QiangGouJsBridge bridge, String gameId, String extraInfo)
  {
    outerBridge = bridge;
    this.gameId = gameId;
    this.extraInfo = extraInfo;
  }

  @Override
  public void run()
  {
    if (!NetworkProxy.isNetworkAvailable(outerBridge.activity))
    {
      ToastUtil.showToast(outerBridge.activity.getApplicationContext(), outerBridge.activity.getString(R.string.network_unavailable));
    }
    else
    {
      outerBridge.activity.grabId = gameId;
      outerBridge.activity.grabTitle = extraInfo;
      // Only one check request at a time
      if (outerBridge.activity.grabState == 0)
      {
        // The returned request id is kept in grabState, so a non-zero value blocks further checks
        // until QiangGouResultCallback resets it to 0.
        outerBridge.activity.grabState = NetRequestManager.getInstance().queryPayByName(gameId, new QiangGouResultCallback(this));
        StatEvents.logQiangCheckClick(outerBridge.activity);
      }
    }
  }
}
