/*
 * A TextView that draws its text rotated 150 degrees clockwise about its centre; only drawing
 * turns, while layout bounds and touch area stay unrotated.
 */
package com.bridetra.gamehall.views.roateview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBottomRight extends TextView {

	public TextViewBottomRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(150, getMeasuredWidth()/2, getMeasuredHeight()/2);
		super.onDraw(canvas);
	}

}
