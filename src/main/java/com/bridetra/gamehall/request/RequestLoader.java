/*
 * Starts a request for a screen. It can first find progress and content views in the activity,
 * hands them to the callback, then runs startRequest either on a shared background pool or on the
 * calling thread. Replies return through ResponseListener.
 */
package com.bridetra.gamehall.request;

import com.bridetra.gamehall.R;
import android.app.Activity;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RequestLoader
{
  /**
   * Static and created lazily, so every loader shares one pool.
   */
  private static ExecutorService executor = null;
  private Activity activity;
  LoadCallback callback;
  public AtomicBoolean loaded = new AtomicBoolean();
  public View contentView;
  public View progressView;
  private View rootView;

  public RequestLoader(Activity hostActivity, LoadCallback loadCallback)
  {
      activity = hostActivity;
      callback = loadCallback;
  }

  private View findView(int viewId)
  {
      if (rootView == null)
          return activity.findViewById(viewId);
      return rootView.findViewById(viewId);
  }

  public synchronized void load()
  {
      if (callback != null) {
            if (callback.hasViews())
            {
                progressView = findView(R.id.main_loading_layout);
                contentView = findView(R.id.loading_view);
            }
          // Called even when hasViews is false; both views are then null or left over from an
          // earlier load.
          callback.bindViews(progressView, contentView, null);
          if (callback.isBackground()) {
              if (executor == null)
                  executor = Executors.newCachedThreadPool(new WorkerThreadFactory(this));
              executor.execute(new RequestTask(this));
          } else {
              callback.startRequest(new ResponseListener(this));
              // loaded becomes true once startRequest returns, not when the reply arrives.
              loaded.set(true);
          }
      }
  }
}
