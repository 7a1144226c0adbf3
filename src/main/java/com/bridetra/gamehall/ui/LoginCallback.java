/*
 * Receives the result of a re-login started by LoginCheckRunnable. On success it dismisses
 * MineActivity's progress dialog if one exists, and errors are ignored.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.callback.LoadListener;

class LoginCallback
  implements LoadListener
{
  final LoginCheckRunnable outerRunnable;

  LoginCallback(LoginCheckRunnable runnable)
  {
    outerRunnable = runnable;
  }

  @Override
  public void onError()
  {
  }

  @Override
  public void onLoaded()
  {
    if (outerRunnable.activity.progressDialog != null)
      outerRunnable.activity.dismissDialog();
  }
}
