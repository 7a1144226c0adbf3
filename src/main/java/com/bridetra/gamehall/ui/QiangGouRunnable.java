/*
 * Carries the page's grab arguments onto the main thread. It stores them in the activity's grabId,
 * grabToken and grabTitle fields, only then calls submitGrab, and finally logs the start-click
 * stat. Here gameName holds the token and extraInfo the title.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.stats.StatEvents;

class QiangGouRunnable
  implements Runnable
{
  final QiangGouJsBridge outerBridge;
  private final String gameId;
  private final String gameName;
  private final String extraInfo;

  QiangGouRunnable(QiangGouJsBridge bridge, String grabId, String grabToken, String grabTitle)
  {
    outerBridge = bridge;
    gameId = grabId;
    gameName = grabToken;
    extraInfo = grabTitle;
  }

  @Override
  public void run()
  {
    outerBridge.activity.grabId = gameId;
    outerBridge.activity.grabToken = gameName;
    outerBridge.activity.grabTitle = extraInfo;
    outerBridge.activity.submitGrab();
    StatEvents.logQiangStartClick(outerBridge.activity);
  }
}
