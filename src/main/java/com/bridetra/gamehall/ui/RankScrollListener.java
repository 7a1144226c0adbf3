/*
 * Loads the next page when scrolling stops with the footer on screen. When offline it shows a
 * toast. Otherwise, unless the footer already shows the complete text, it switches the footer to
 * loading and requests the current tab's next page with nextPageCallback.
 */
package com.bridetra.gamehall.ui;

import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetworkProxy;

class RankScrollListener implements AbsListView.OnScrollListener {

	final RankListFragment activity;
	
	RankScrollListener(RankListFragment fragment) {
		activity = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.loadingView != null && activity.loadingView.isShown()) {
			if (!NetworkProxy.isNetworkAvailable(activity.getActivity())) {
				Toast.makeText(activity.getActivity(),
						activity.getString(R.string.cannot_load_more),
						Toast.LENGTH_SHORT).show();
			} else {
				TextView tv = (TextView) activity.loadingView
						.findViewById(R.id.matchDetails_end_txt);
				// A scrollState of 0 is SCROLL_STATE_IDLE, so a fling triggers one request when it
				// stops; the complete-text check stops requests once RankNextPageCallback reports
				// the end.
				if ((tv == null
						|| !tv.getText().toString()
								.equals(activity.getString(R.string.list_foot_complete))) && scrollState == 0) {
					activity.setFooterState(
							activity.loadingView, (byte) 0);
					if (activity.tabType == 2) {
						activity.requestRank(activity.page2, 2, activity.nextPageCallback);
					} else {
						activity.requestRank(activity.page1, activity.tabType, activity.nextPageCallback);
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
