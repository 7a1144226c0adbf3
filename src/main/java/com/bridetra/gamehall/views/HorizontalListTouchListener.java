/*
 * Feeds every touch event the attached view receives into the horizontal list view's gesture
 * detector and returns whether the detector consumed it.
 */
package com.bridetra.gamehall.views;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements android.view.View.OnTouchListener {
	final HorizontalListView listView;
	
	HorizontalListTouchListener(HorizontalListView hListView) {
		listView = hListView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event);
	}
	
}
