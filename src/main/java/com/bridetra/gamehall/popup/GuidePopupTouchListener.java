/*
 * Dismisses the owning GuidePopup on any touch event and returns false, leaving the event
 * unconsumed.
 */
package com.bridetra.gamehall.popup;

import android.view.MotionEvent;
import android.view.View;

class GuidePopupTouchListener
  implements View.OnTouchListener
{
  final GuidePopup popup;

  GuidePopupTouchListener(GuidePopup popup)
  {
      this.popup = popup;
  }

@Override
    public boolean onTouch(View v, MotionEvent ev) {
        popup.dismiss();
        return false;
    }
}
