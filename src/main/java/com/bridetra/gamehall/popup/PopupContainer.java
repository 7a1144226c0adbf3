/*
 * Frame wrapping a popup's view that dismisses the popup on key code 4 or on touches outside its
 * bounds, and passes every other event to FrameLayout.
 */
package com.bridetra.gamehall.popup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class PopupContainer extends FrameLayout
{
  final BasePopup popup;

  public PopupContainer(BasePopup popup, Context context)
  {
      super(context);
      this.popup = popup;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
      if (event.getKeyCode() == 4)
      {
      // With no dispatcher state nothing can be tracked, so any key-4 event closes the popup at
      // once.
      if (getKeyDispatcherState() == null)
      {
          popup.dismiss();
          return true;
      }
      else if ((event.getAction() == 0) && (event.getRepeatCount() == 0))
      {
          // A first press (action 0, repeat 0) is only tracked, and dismissal waits for its
          // matching action-1 release unless that release is canceled.
          KeyEvent.DispatcherState dispatcherState = getKeyDispatcherState();
          dispatcherState.startTracking(event, this);
          return true;
      }
      else if ((event.getAction() == 1) && (getKeyDispatcherState().isTracking(event)) && (!event.isCanceled()))
      {
          popup.dismiss();
          return true;
      }
      else if (event.getAction() == 0)
      {
          // A repeated action-0 event closes the popup straight away.
          popup.dismiss();
          return true;
      }
      }
      return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
      if (event.getAction() == 0)
      {
      int i = (int)event.getX();
      int j = (int)event.getY();
      // A down event outside the frame closes the popup; for example y = -5, above the frame.
      if ((i < 0) || (i >= getWidth()) || (j < 0) || (j >= getHeight()))
      {
          popup.dismiss();
          return true;
      }
      }
      else if (event.getAction() == 4)
      {
          popup.dismiss();
          return true;
      }
      return super.onTouchEvent(event);
  }
}
