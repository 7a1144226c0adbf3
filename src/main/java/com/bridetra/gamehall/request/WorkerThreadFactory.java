package com.bridetra.gamehall.request;

import java.util.concurrent.ThreadFactory;

class WorkerThreadFactory
  implements ThreadFactory
{
  final RequestLoader owner;

  WorkerThreadFactory(RequestLoader paramRequestLoader)
  {
      owner = paramRequestLoader;
  }

  @Override
  public Thread newThread(Runnable paramRunnable)
  {
      Thread localThread = new Thread(paramRunnable);
      // Priority 3 is below Thread.NORM_PRIORITY (5); daemon threads don't keep the process alive.
      localThread.setPriority(3);
      localThread.setDaemon(true);
      return localThread;
  }
}
