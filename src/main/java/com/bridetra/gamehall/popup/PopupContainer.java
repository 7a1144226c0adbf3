package com.bridetra.gamehall.popup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root view in the window; turns key code 4 and touches outside the content into a dismiss of the
 * owning popup.
 */
class PopupContainer extends FrameLayout
{
  final BasePopup popup;

  public PopupContainer(BasePopup paramBasePopup, Context paramContext)
  {
      super(paramContext);
      popup = paramBasePopup;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
      if (paramKeyEvent.getKeyCode() == 4)
      {
      // Without a dispatcher state nothing can be tracked, so dismiss at once.
      if (getKeyDispatcherState() == null)
      {
          popup.dismiss();
          return true;
      }
      else if ((paramKeyEvent.getAction() == 0) && (paramKeyEvent.getRepeatCount() == 0))
      {
          // The first press is only tracked; dismissal waits for the matching release, so a
          // canceled press does nothing.
          KeyEvent.DispatcherState localDispatcherState3 = getKeyDispatcherState();
          localDispatcherState3.startTracking(paramKeyEvent, this);
          return true;
      }
      else if ((paramKeyEvent.getAction() == 1) && (getKeyDispatcherState().isTracking(paramKeyEvent)) && (!paramKeyEvent.isCanceled()))
      {
          popup.dismiss();
          return true;
      }
      else if (paramKeyEvent.getAction() == 0)
      {
          popup.dismiss();
          return true;
      }
      }
      // Other keys and untracked releases go to FrameLayout.
      return super.dispatchKeyEvent(paramKeyEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
      if (paramMotionEvent.getAction() == 0)
      {
      int i = (int)paramMotionEvent.getX();
      int j = (int)paramMotionEvent.getY();
      // Coordinates are relative to this view, so anything outside 0..width-1 or 0..height-1
      // dismisses.
      if ((i < 0) || (i >= getWidth()) || (j < 0) || (j >= getHeight()))
      {
          popup.dismiss();
          return true;
      }
      }
      else if (paramMotionEvent.getAction() == 4)
      {
          popup.dismiss();
          return true;
      }
      return super.onTouchEvent(paramMotionEvent);
  }
}
