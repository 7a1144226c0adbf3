/*
 * Fixed-position hint overlay that closes on any touch of its touch area.
 */
package com.bridetra.gamehall.popup;

import com.bridetra.gamehall.R;
import android.content.Context;
import android.view.View;

import com.bridetra.gamehall.helper.TextStyleUtils;

public class HintPopup extends BasePopup
{
  private View touchArea;

  public HintPopup(Context context)
  {
      super(context);
  }

  @Override
  protected View createView()
  {
      View guideView = View.inflate(context, R.layout.main_fling_guide_layout, null);
      touchArea = guideView.findViewById(R.id.fling_guide_area);
      touchArea.setOnTouchListener(new HintPopupTouchListener(this));
      return guideView;
  }

  @Override
  protected int[] getPosition()
  {
      // y is computed first, but the array is still ordered x (33 dip) then y (125 dip), both
      // converted through TextStyleUtils.dipToPxCeil.
      int i = TextStyleUtils.dipToPxCeil(context, 125.0F);
      return new int[] { TextStyleUtils.dipToPxCeil(context, 33.0F), i };
  }

    @Override
    protected int getGravity()
    {
      return 53;
    }
}
