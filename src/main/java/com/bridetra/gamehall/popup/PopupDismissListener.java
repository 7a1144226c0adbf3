/*
 * Single callback that BasePopup calls at the end of dismiss.
 */
package com.bridetra.gamehall.popup;

public abstract interface PopupDismissListener
{
  public abstract void onDismiss();
}
