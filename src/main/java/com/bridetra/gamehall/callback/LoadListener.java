/*
 * Two-method listener that reports either a finished load or an error, with no payload.
 */
package com.bridetra.gamehall.callback;

public interface LoadListener {
  public void onLoaded();
  public void onError();
}
