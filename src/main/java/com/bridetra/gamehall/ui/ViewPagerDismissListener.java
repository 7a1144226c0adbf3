/*
 * Click handler that closes the pager by removing it from the window's decor view, then shows
 * MainActivity's user dialog and schedules sync. Unlike the swipe-past-end path in
 * LoopPageChangeListener, it does not call startDelayedTask.
 */
package com.bridetra.gamehall.ui;

import android.view.View;
import android.view.ViewGroup;

import com.bridetra.gamehall.views.SlowScrollViewpager;

class ViewPagerDismissListener implements View.OnClickListener {
    final MainActivity activity;
    private final SlowScrollViewpager viewPager;

    ViewPagerDismissListener(MainActivity activity, SlowScrollViewpager slowscrollviewpager) {

        this.activity = activity;
        viewPager = slowscrollviewpager;
    }

    @Override
    public void onClick(View view) {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(viewPager);

        //仍然启动账号管理页面
        activity.showUserDialog();

        activity.scheduleSync();
    }
}
