/*
 * Network image view whose drawing is clipped to a rectangle with rounded corners. Each of the
 * four corners can be turned on or off, and all start rounded with a 10 dip radius. onDraw
 * rebuilds the clip path on every draw from the current radius and corner flags, so changes take
 * effect on the next redraw.
 */
package com.bridetra.gamehall.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bridetra.gamehall.helper.TextStyleUtils;

public class RoundCornerImageView extends NetImageView {

	private float radius = 10;
	private boolean[] corners = new boolean[4];

	public RoundCornerImageView(Context context) {
		super(context);
		radius = TextStyleUtils.dipToPxCeil(getContext(), 10);
		this.setCorners(new boolean[] { true, true, true, true });
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = TextStyleUtils.dipToPxCeil(getContext(), 10);
		this.setCorners(new boolean[] { true, true, true, true });
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		radius = TextStyleUtils.dipToPxCeil(getContext(), 10);
		this.setCorners(new boolean[] { true, true, true, true });
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Copies up to four flags in order and ignores extra entries. A shorter array such as {true,
	 * true} sets corners 0 and 1, sets corner 2 to false and leaves corner 3 as it was.
	 */
	public void setCorners(boolean[] corners) {
		int i = 0;
		for (; i < 4 && i < corners.length; i++) {
			this.corners[i] = corners[i];
		}
		if (i < 4) {
			this.corners[i] = false;
		}
	}

	@SuppressLint({ "DrawAllocation", "NewApi" })
	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		RectF rect = new RectF(0f, 0f, (float) getWidth(), (float) getHeight());
		float[] radius = new float[] { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f };
		for (int i = 0; i < corners.length; i++) {
			if (corners[i]) {
				// Each corner takes two slots, x and y radius, so corner i fills slots 2i and 2i+1
				// in addRoundRect's order: top-left, top-right, bottom-right, bottom-left.
				radius[i * 2] = this.radius;
				radius[i * 2 + 1] = this.radius;
			}
		}
		path.addRoundRect(rect, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
