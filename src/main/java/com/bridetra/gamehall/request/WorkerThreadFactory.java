/*
 * Makes daemon threads at priority 3, below Thread.NORM_PRIORITY, so pool workers do not block JVM
 * exit.
 */
package com.bridetra.gamehall.request;

import java.util.concurrent.ThreadFactory;

class WorkerThreadFactory
  implements ThreadFactory
{
  final RequestLoader owner;

  WorkerThreadFactory(RequestLoader loader)
  {
      owner = loader;
  }

  @Override
  public Thread newThread(Runnable runnable)
  {
      Thread thread = new Thread(runnable);
      thread.setPriority(3);
      thread.setDaemon(true);
      return thread;
  }
}
