/*
 * Reacts to adapter data events by clearing the list view's saved and touch state and forcing a
 * redraw and relayout; a change also sets dataChanged, while an invalidation resets the view
 * instead.
 */
package com.bridetra.gamehall.views;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;
	
	HorizontalListDataObserver(HorizontalListView hListView) {
		listView = hListView;
	}
	
	@Override
	public void onChanged() {
		listView.dataChanged = true;
		
		listView.hasSavedState = false;
		
		listView.resetTouchState();
		
		listView.invalidate();
		listView.requestLayout();
	}
	
	@Override
	public void onInvalidated() {
		listView.hasSavedState = false;
		
		listView.resetTouchState();
		listView.resetView();
		
		listView.invalidate();
		listView.requestLayout();
	}
	
}
