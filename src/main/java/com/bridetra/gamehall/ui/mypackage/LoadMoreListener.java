/*
 * When the list reports it is at its last position, asks the activity for the next page unless the
 * activity's noMorePages flag is set. The prop total and the adapter count are only logged, not
 * compared.
 */
package com.bridetra.gamehall.ui.mypackage;

import com.bridetra.gamehall.views.SimpleCallback;

class LoadMoreListener implements SimpleCallback {
	final MyPackageActivity activity;
	
	LoadMoreListener(MyPackageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void call() {
		if (activity.listView.isAtLastPosition()) {
			int cnt = 0;
			if (activity.pageResult != null
					&& activity.pageResult.getProps() != null) {
				cnt = activity.pageResult.getProps().size();
			}
			activity.logEvent("total: " + cnt + " vs current: "
					+ activity.adapter.getCount());
			if (!activity.noMorePages) {
				activity.logEvent("last position to load more...");
				activity.loadNextPage();
			} else {
				activity.logEvent("no more to load!!");
			}
		}
	}
}
