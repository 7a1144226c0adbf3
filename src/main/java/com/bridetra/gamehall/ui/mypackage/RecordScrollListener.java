/*
 * Scroll handler for the record list: when scrolling stops, it either requests the next page or
 * marks the footer as finished.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.widget.AbsListView;

class RecordScrollListener implements AbsListView.OnScrollListener {
	
	final MPRecordActivity activity;
	
	RecordScrollListener(MPRecordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
			
			// Loads more if the footer is visible and more items may remain. A null result or null
			// list counts as unknown, and a total of 25 against 20 loaded items counts as more.
			// Otherwise the footer is set to state 3.
			if (activity.loadMoreFooter.isVisible()
					&& (activity.result == null || activity.result.getItems() == null || activity.result.getTotalCount() > activity.result.getItems().size())) {
				activity.loadMoreFooter.setState((byte) 1);
				activity.onReLoginSuccess();
			}else {
				activity.loadMoreFooter.setState((byte) 3);
			}
		}
	}

}
