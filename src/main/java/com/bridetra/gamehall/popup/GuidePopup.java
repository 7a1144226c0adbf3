package com.bridetra.gamehall.popup;

import com.bridetra.gamehall.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a snapshot of sourceView at the screen position of anchorView.
 */
public class GuidePopup extends BasePopup
{
  private View anchorView;
  private View closeArea;
  private int[] location = new int[2];
  private View sourceView;

  public GuidePopup(Context paramContext, View paramView1, View paramView2)
  {
      super(paramContext);
      anchorView = paramView1;
      sourceView = paramView2;
  }

  @Override
  protected View createView()
  {
      View localView = View.inflate(context, R.layout.main_game_guide_layout, null);
      closeArea = localView.findViewById(R.id.game_guide_close);
      sourceView.setDrawingCacheEnabled(true);
      sourceView.setDrawingCacheQuality(1048576);
      // location is filled here, before BasePopup reads it through getPosition; it holds the
      // anchor's top-left on screen.
      anchorView.getLocationOnScreen(location);
      // The popup gets a copy of the drawing cache rather than the cache bitmap itself.
      Bitmap localBitmap1 = Bitmap.createBitmap(sourceView.getDrawingCache());
      ((ImageView)localView.findViewById(R.id.game_guide_snapshot)).setImageBitmap(localBitmap1);
      ImageView localImageView = (ImageView)localView.findViewById(R.id.game_guide_hand);
      // The layout must give this ImageView a BitmapDrawable, or the cast throws
      // ClassCastException.
      Bitmap localBitmap2 = ((BitmapDrawable)localImageView.getDrawable()).getBitmap();
      Matrix localMatrix = new Matrix();
      localMatrix.postRotate(-45.0F);
      // Rotated 45 degrees counterclockwise with filtering; the output grows to fit, so 100x100
      // becomes about 141x141.
      Bitmap localBitmap3 = Bitmap.createBitmap(localBitmap2, 0, 0, localBitmap2.getWidth(), localBitmap2.getHeight(), localMatrix, true);
      localImageView.setImageBitmap(localBitmap3);
      closeArea.setOnTouchListener(new GuidePopupTouchListener(this));
      return localView;
  }

  @Override
  protected int getGravity()
  {
      // location is used as x/y offsets from gravity 51.
      return 51;
  }

  @Override
  protected int[] getPosition()
  {
    return location;
  }
}
