/*
 * Posted with a delay by NetworkChangeReceiver on a non-Wi‑Fi reconnection to redraw
 * MainActivity's game list.
 */
package com.bridetra.gamehall.ui;

class SecondRefreshTask
  implements Runnable
{
  final NetworkChangeReceiver outerReceiver;

  SecondRefreshTask(NetworkChangeReceiver receiver)
  {
    outerReceiver = receiver;
  }

  @Override
  public void run()
  {
    outerReceiver.mainActivity.onlineUserAdapter.notifyDataSetChanged();
  }
}
