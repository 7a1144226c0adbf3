/*
 * Turns GestureDetector callbacks into actions on the horizontal list view. Down and fling go to
 * the view's own handlers, and scrolls move it. Taps and long presses are mapped to adapter
 * positions for the view's item listeners. Each other handler first resets the view's touch state,
 * and item callbacks are skipped while touchBlocked is set.
 */
package com.bridetra.gamehall.views;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;
	
	HorizontalListGestureListener(HorizontalListView hListView) {
		listView = hListView;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown(e);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		listView.setScrolling(true);
		
		listView.setScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		
		listView.resetTouchState();
		// Adds up the movement since the previous scroll event, which GestureDetector reports as
		// positive when the finger moves left.
		listView.nextScrollX += (int)distanceX;
		listView.handleScrollDelta(Math.round(distanceX));
		listView.requestLayout();
		
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listView.resetTouchState();
		AdapterView.OnItemClickListener itemClickListener = listView.getOnItemClickListener();
		int position = listView.getChildIndex((int)e.getX(), (int)e.getY());
		if(position >= 0 && !listView.touchBlocked) {
			View v = listView.getChildAt(position);
			// The child index plus the first visible item's index gives the adapter position, e.g.
			// child 2 with firstItemIndex 10 is item 12.
			int itemPosition = listView.firstItemIndex + position;
			
			if(itemClickListener != null) {
				itemClickListener.onItemClick(listView, v, itemPosition, listView.adapter.getItemId(itemPosition));
				return true;
			}
		}
		
		// Reached when no item was hit or no item listener exists; the view-level click listener
		// still fires, yet false is returned.
		if(listView.clickListener != null) {
			if (!listView.touchBlocked) {
				listView.clickListener.onClick(listView);
			}
		}
		
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		listView.resetTouchState();
		
		int position = listView.getChildIndex((int)e.getX(), (int)e.getY());
		if(position >= 0 && !listView.touchBlocked) {
			View v = listView.getChildAt(position);
			AdapterView.OnItemLongClickListener longClickListener = listView.getOnItemLongClickListener();
			
			if(longClickListener != null) {
				int itemPosition = listView.firstItemIndex + position;
				boolean handled = longClickListener.onItemLongClick(listView, v, itemPosition, listView.adapter.getItemId(itemPosition));
				if(handled) {
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}
	
}
