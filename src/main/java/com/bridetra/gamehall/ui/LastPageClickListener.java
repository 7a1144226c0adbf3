/*
 * Click handler that smooth-scrolls the pager to its final page. The index is taken from the list
 * size on each click, so a list of 4 pages gives index 3, and pages added later are counted.
 */
package com.bridetra.gamehall.ui;

import android.view.View;

import com.bridetra.gamehall.views.SlowScrollViewpager;

import java.util.ArrayList;

class LastPageClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final SlowScrollViewpager viewPager;
    private final ArrayList pages;

    LastPageClickListener(MainActivity activity, SlowScrollViewpager slowscrollviewpager,
            ArrayList arraylist) {

        this.activity = activity;
        viewPager = slowscrollviewpager;
        pages = arraylist;
    }

    @Override
    public void onClick(View view) {
        viewPager.setCurrentItem(pages.size() - 1, true);
    }
}
