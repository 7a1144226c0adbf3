/*
 * Requests more mall data when the selected page is the adapter's last one. requestMallData
 * ignores the call while a request is in flight or after the last page is known.
 */
package com.bridetra.gamehall.ui.mall;

import android.support.v4.view.ViewPager;

class MallPageChangeListener implements ViewPager.OnPageChangeListener {
    final MallActivity activity;
    MallPageChangeListener(MallActivity a) {
        activity = a;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 翻到最后一页时加载下一页
        if((position + 1) == activity.pagerAdapter.getCount()) {
            activity.logEvent("position: " + position);
            activity.requestMallData();
        }
    }
}
