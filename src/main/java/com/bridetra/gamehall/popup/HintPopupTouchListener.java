/*
 * Dismisses the owning HintPopup on every touch event and returns false, so the event is not
 * consumed.
 */
package com.bridetra.gamehall.popup;

import android.view.MotionEvent;
import android.view.View;

class HintPopupTouchListener
  implements View.OnTouchListener
{
  final HintPopup popup;

  HintPopupTouchListener(HintPopup popup)
  {
      this.popup = popup;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev)
  {
      popup.dismiss();
      return false;
  }
}
