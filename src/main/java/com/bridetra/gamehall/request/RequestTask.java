/*
 * Calls startRequest for its loader on a pool thread, then marks the loader as loaded.
 */
package com.bridetra.gamehall.request;

class RequestTask
  implements Runnable
{
  final RequestLoader owner;

  RequestTask(RequestLoader loader)
  {
      owner = loader;
  }
  
  @Override
  public void run()
  {
      owner.callback.startRequest(new ResponseListener(owner));
      owner.loaded.set(true);
  }
}
