/*
 * Watches the pager's scrolling so the user leaves it by swiping past the end. A drag of at least
 * 50dp from the second-to-last page completes the move to the last page. Once the last page has
 * fully settled, the pager is removed from the window and MainActivity's user dialog, delayed task
 * and sync are started. Only onPageScrolled does any work.
 */
package com.bridetra.gamehall.ui;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.views.SlowScrollViewpager;

import java.util.ArrayList;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    private final ArrayList pages;
    private final SlowScrollViewpager viewPager;

    LoopPageChangeListener(MainActivity activity, ArrayList arraylist,
            SlowScrollViewpager slowscrollviewpager) {

        this.activity = activity;
        pages = arraylist;
        viewPager = slowscrollviewpager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //超过某个最后一屏的最小距离,跳到下一个当前项
        int lastItem = pages.size() - 1;
        int penultimate = pages.size() - 2; //倒数第二个页面

        // Example with 5 pages: penultimate is 3 and lastItem 4, so dragging page 3 by 50dp or
        // more (converted to pixels, rounded up) calls setCurrentItem(4, true).
        if (position == penultimate && positionOffsetPixels >= TextStyleUtils.dipToPxCeil(activity, 50.0F)) {
            //跳到最后一页
            viewPager.setCurrentItem(lastItem, true);
        } else if (position == lastItem && positionOffset == 0.0F && positionOffsetPixels == 0) {
            //最后一个元素,移除当前的VIEW,然后直接弹出账号管理
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(viewPager);
            // Reached only when the last page is at zero offset, meaning the scroll has come to
            // rest on it. The pager is already off the decor view before the dialog, delayed task
            // and sync run, in that order.
            activity.showUserDialog();
            activity.startDelayedTask();
            activity.scheduleSync();
        }
    }

    @Override
    public void onPageSelected(int i) {
    }
}
