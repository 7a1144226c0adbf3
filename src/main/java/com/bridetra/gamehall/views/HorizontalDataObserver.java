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
		// Only a growing adapter schedules a rebuild here; an equal or smaller count posts
		// nothing.
		if(listView.adapter!=null&&(listView.adapter.getCount()>(listView.childViews==null?0:listView.childViews.size()))){
			listView.post(new ChildrenRefresher(this));
		}
	}
	

}
