/*
 * Pager adapter over ready-made page views: each page's key object is the view itself, which is
 * added to the pager when instantiated and removed when destroyed.
 */
package com.bridetra.gamehall.ui.mall;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MallPagerAdapter extends PagerAdapter
{
    private List<View> pages = null;

    /**
     * The list is kept by reference, so MallActivity can append to pageViews and pass the same
     * list again to show new pages.
     */
    public void setPages(List<View> dataList)
    {
        this.pages = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Before setPages is called, the count is 0 and the pager shows nothing.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
