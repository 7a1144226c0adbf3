package com.bridetra.gamehall.ui;

/**
 * The rank list pages of the ranking screen: RankListFragment, plus the start of a page's data
 * when its view is made again.
 */
public abstract class BaseListFragment extends RankListFragment {

	/**
	 * Starts both tabs over at page 1 with no rank loaded yet, so a new view loads its first page
	 * again.
	 */
	protected void initData() {
		resetPaging();
		loadedIds1.clear();
		loadedIds2.clear();
	}
}
