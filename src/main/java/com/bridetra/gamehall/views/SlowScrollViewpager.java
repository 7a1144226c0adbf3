/*
 * ViewPager whose page scrolling uses a FixedDurationScroller with a linear interpolator,
 * installed by reflection over ViewPager's private mScroller field.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class SlowScrollViewpager extends ViewPager {

	/**
	 * Duration used by the XML constructor; the other constructor passes its own value without
	 * storing it here.
	 */
	private int scrollDuration = 600;

	public SlowScrollViewpager(Context context, int duration) {
		super(context);
		installScroller(duration);
	}

	public SlowScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		installScroller(scrollDuration);
	}

	private void installScroller(int duration) {
		try {
			Field scroller = 
					ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			
			Scroller scroller2 = new FixedDurationScroller(this, 
					getContext(), new LinearInterpolator(), duration);
			
			// Any failure is ignored, leaving ViewPager's own scroller in place.
			scroller.set(this, scroller2);
		} catch (Exception e) {
		}
	}
}
