/*
 * Pages over a fixed list of prebuilt views. Each page is the view at its index, added to the
 * container at full size (-1 is MATCH_PARENT) the first time it is shown and left attached
 * afterwards. A page matches its object by identity.
 */
package com.bridetra.gamehall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> views;
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return attachView(container, position);
	}

	public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }
	
	public View attachView(ViewGroup container, int position){
        View view = views.get(position);
        // Skipping a view that already has a parent keeps the same view from being added twice.
        if(view.getParent() == null){
        	container.addView(view, -1, -1);
        }
        
        return view;
    }
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages stay attached to the container so they can be shown again.
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return views.size();
	}

}
