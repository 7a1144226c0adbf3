/*
 * A view whose dispatchTouchEvent always returns true without calling super, so it consumes every
 * touch event it receives.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FixTouchView extends View {
	public FixTouchView(Context context) {
		super(context);
	}

	public FixTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return true;
	}
}
