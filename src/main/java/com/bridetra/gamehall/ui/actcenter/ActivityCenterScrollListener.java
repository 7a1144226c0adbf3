/*
 * Loads the next page while the user scrolls with the last row visible. It compares the server's
 * total count with the rows already held, and calls requestData only when more exist.
 */
package com.bridetra.gamehall.ui.actcenter;

import com.bridetra.gamehall.views.HorizontalListView.OnScrollStateChangedListener;
import com.bridetra.gamehall.views.HorizontalListView.OnScrollStateChangedListener.ScrollState;

class ActivityCenterScrollListener implements OnScrollStateChangedListener {

	final ActivityCenterActivity activity;

	ActivityCenterScrollListener(ActivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		activity.logEvent("scroll state: " + scrollState);
		// Only non-idle states trigger the check, so it runs while moving rather than when the
		// list stops. For example, with total 25, 20 rows held and last visible index 19,
		// requestData is called.
		if (scrollState != ScrollState.SCROLL_STATE_IDLE) {
			if (activity.adapter != null
					&& activity.listView.getLastVisiblePosition() == activity.adapter.getCount() - 1) {
				activity.logEvent("total: " + activity.loadedData.getTotalCount() + " vs current: "
						+ activity.adapter.getCount());
				if (activity.loadedData.getTotalCount() > activity.adapter.getCount()) {
					activity.logEvent("last position to load more...");
					activity.requestData();
				} else {
					activity.logEvent("no more to load!!");
				}
			}
		}
	}

}
