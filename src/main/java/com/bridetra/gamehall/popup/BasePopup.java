/*
 * Base for overlay windows added directly to the WindowManager. show builds the layout params,
 * asks the subclass for its view, gravity and position, wraps the view in a PopupContainer and
 * adds it. dismiss removes the window and clears every reference, so show can build it again.
 */
package com.bridetra.gamehall.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

public abstract class BasePopup
{
  protected Context context;
  protected View contentView;
  protected WindowManager.LayoutParams layoutParams;
  private PopupContainer container;
  private PopupDismissListener dismissListener;
  protected WindowManager windowManager;

  public BasePopup(Context context)
  {
      this.context = context;
  }

  protected abstract View createView();

  // Base flags plus FLAG_DIM_BEHIND
  protected int getFlags()
  {
      // Needs layoutParams to exist already, as initLayoutParams arranges just before calling
      // this; called earlier it throws NullPointerException.
      layoutParams.dimAmount = 0.35F;
      return getBaseFlags() | 0x2;
  }

  protected abstract int getGravity();

  protected abstract int[] getPosition();

  // FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_TOUCH_MODAL
  protected int getBaseFlags()
  {
      return 262176;
  }

  protected void initLayoutParams()
  {
      layoutParams = new WindowManager.LayoutParams();
      layoutParams.gravity = getGravity();
      layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.flags = getFlags();
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
      layoutParams.format = PixelFormat.TRANSLUCENT;
      layoutParams.windowAnimations = 0;
      // createView runs before getPosition, so a subclass can fill its position while building the
      // view.
      contentView = createView();
      int[] position = getPosition();
      layoutParams.x = position[0];
      layoutParams.y = position[1];
  }

  public void show()
  {
      initLayoutParams();
      container = new PopupContainer(this, context);
      container.addView(contentView);
      windowManager = ((WindowManager)context.getSystemService("window"));
      windowManager.addView(container, layoutParams);
  }

  public void dismiss()
  {
    // The null checks let dismiss run before show, or twice in a row, without throwing.
    if (windowManager != null)
      windowManager.removeView(container);
    if (container != null)
      container.removeView(contentView);
    contentView = null;
    container = null;
    layoutParams = null;
    windowManager = null;
    if (dismissListener != null)
      dismissListener.onDismiss();
  }
}
