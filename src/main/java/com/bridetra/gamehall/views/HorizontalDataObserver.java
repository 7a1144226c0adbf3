/*
 * Reacts to adapter data changes by posting a ChildrenRefresher to the list's message queue,
 * deferring the rebuild to the UI thread.
 */
package com.bridetra.gamehall.views;

import android.database.DataSetObserver;

/**
 * 动态刷新listview的控件显示
 *
 */
class HorizontalDataObserver extends DataSetObserver {
	final HorizontalListViewNew listView;
	HorizontalDataObserver(HorizontalListViewNew listView){
		this.listView=listView;
	}
	@Override
	public void onChanged() {
		super.onChanged();
		// With no adapter there is nothing to rebuild.
		if(listView.adapter!=null){
			listView.post(new ChildrenRefresher(this));
		}
	}
	

}
