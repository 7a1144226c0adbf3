/*
 * A full-width popup, as tall as its content, that closes on touches outside it; the empty bitmap
 * background accompanies setOutsideTouchable(true) so those outside taps can dismiss it.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 点击外部可关闭的弹出窗口
 */
public class BitmapPopupWindow extends PopupWindowCompat{


	public BitmapPopupWindow(Context context, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		setOutsideTouchable(true);
	}

	@Override
	public void dismiss() {
		// Redraws the content view before the window is removed.
		getContentView().invalidate();
		super.dismiss();

	}

}
