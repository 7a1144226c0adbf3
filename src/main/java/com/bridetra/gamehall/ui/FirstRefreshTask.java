/*
 * Posted with a delay by NetworkChangeReceiver on a Wi‑Fi reconnection to redraw MainActivity's
 * game list.
 */
package com.bridetra.gamehall.ui;

class FirstRefreshTask
  implements Runnable
{
  final NetworkChangeReceiver outerReceiver;

  FirstRefreshTask(NetworkChangeReceiver receiver)
  {
    outerReceiver = receiver;
  }

  @Override
  public void run()
  {
    outerReceiver.mainActivity.onlineUserAdapter.notifyDataSetChanged();
  }
}
