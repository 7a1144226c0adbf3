/*
 * Supplies the two pages of RankingListActivity's pager. Titles come from a fixed array whose
 * length is the page count. Each page's fragment is created once and stored on the activity, so
 * later calls return the same instance.
 */
package com.bridetra.gamehall.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class RankingPagerAdapter extends FragmentPagerAdapter {
    final RankingListActivity activity;
    private final String[] titles = new String[]{"KudouRank", "PrizeRank"};

    public RankingPagerAdapter(RankingListActivity rankingListActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = rankingListActivity;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // i must be 0 or 1; any other index makes the array access throw.
        return this.titles[i];
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        // fragments are created lazily and cached on the activity
        switch (i) {
            case 0:
                if (this.activity.allFragment == null) {
                    this.activity.allFragment = new HomeFragment();
                }
                return this.activity.allFragment;
            case 1:
                if (this.activity.rankFragment == null) {
                    this.activity.rankFragment = new GameListFragment();
                }
                return this.activity.rankFragment;
            default:
                // Not reached while getCount returns 2. Any added title needs a matching case
                // here.
                return null;
        }
    }
}
