/*
 * A Scroller that makes every scroll last the duration given at construction, so each scroll
 * animates over the same time.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class FixedDurationScroller extends Scroller {
	final SlowScrollViewpager viewpager;
	private int duration;

	public FixedDurationScroller(SlowScrollViewpager viewpager,Context context, Interpolator interpolator, int duration) {
		super(context, interpolator);
		this.viewpager=viewpager;
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration argument is discarded in favour of this.duration; the
		// four-argument overload below uses it too.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
