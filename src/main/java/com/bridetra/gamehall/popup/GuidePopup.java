/*
 * Overlay placed at an anchor view's screen location that shows a snapshot of a source view and a
 * hand image turned 45 degrees, and closes when its close area is touched. The anchor location is
 * captured while the view is built and later returned as the position.
 */
package com.bridetra.gamehall.popup;

import com.bridetra.gamehall.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class GuidePopup extends BasePopup
{
  private View anchorView;
  private View closeArea;
  private int[] location = new int[2];
  private View sourceView;

  public GuidePopup(Context context, View anchor, View source)
  {
      super(context);
      anchorView = anchor;
      sourceView = source;
  }

  @Override
  protected View createView()
  {
      View view = View.inflate(context, R.layout.main_game_guide_layout, null);
      closeArea = view.findViewById(R.id.game_guide_close);
      sourceView.setDrawingCacheEnabled(true);
      sourceView.setDrawingCacheQuality(1048576);
      // location is filled here and read by getPosition, which BasePopup calls after createView.
      anchorView.getLocationOnScreen(location);
      Bitmap snapshot = Bitmap.createBitmap(sourceView.getDrawingCache());
      ((ImageView)view.findViewById(R.id.game_guide_snapshot)).setImageBitmap(snapshot);
      ImageView handImage = (ImageView)view.findViewById(R.id.game_guide_hand);
      // The layout's hand drawable must be a BitmapDrawable, or this cast throws.
      Bitmap handBitmap = ((BitmapDrawable)handImage.getDrawable()).getBitmap();
      Matrix rotation = new Matrix();
      rotation.postRotate(-45.0F);
      // Rotation enlarges the bitmap to fit the turned image, so a 100 by 100 hand becomes about
      // 141 pixels square.
      Bitmap rotatedHand = Bitmap.createBitmap(handBitmap, 0, 0, handBitmap.getWidth(), handBitmap.getHeight(), rotation, true);
      handImage.setImageBitmap(rotatedHand);
      closeArea.setOnTouchListener(new GuidePopupTouchListener(this));
      return view;
  }

  @Override
  protected int getGravity()
  {
      return 51;
  }

  @Override
  protected int[] getPosition()
  {
    return location;
  }
}
