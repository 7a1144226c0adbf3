package com.bridetra.gamehall.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the ranking screen's two tab buttons in step with the page the pager shows.
 */
class RankingPageChangeListener implements ViewPager.OnPageChangeListener {
	final RankingListActivity activity;

	RankingPageChangeListener(RankingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.selectAllTab();
		} else if (position == 1) {
			activity.selectRankTab();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
