/*
 * Requests a new layout of the horizontal list view each time it is run.
 */
package com.bridetra.gamehall.views;

class HorizontalListLayoutRunnable implements Runnable {
	final HorizontalListView listView;
	
	HorizontalListLayoutRunnable(HorizontalListView hListView) {
		listView = hListView;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}
	
}
