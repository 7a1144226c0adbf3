/*
 * Run on the activity's handler when the page calls getRule; it only logs the rule-click stat
 * event.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.stats.StatEvents;

class GetRuleRunnable
  implements Runnable
{
  final QiangGouJsBridge outerBridge;

  GetRuleRunnable(QiangGouJsBridge bridge)
  {
    outerBridge = bridge;
  }

  @Override
  public void run()
  {
    StatEvents.logQiangRuleClick(outerBridge.activity);
  }
}
