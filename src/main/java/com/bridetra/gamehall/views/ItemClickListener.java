/*
 * Turns a click on a child view into an item-click callback carrying that child's position in
 * childViews.
 */
package com.bridetra.gamehall.views;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
	final HorizontalListViewNew listView;
	ItemClickListener(HorizontalListViewNew listView){
		this.listView=listView;
	}
	
	@Override
	public void onClick(View v) {
			// Hidden children, left over after the data shrank, and lists without a listener are
			// ignored.
			if(listView.childViews == null||v.getVisibility()!=View.VISIBLE||listView.onItemClickListener==null){
				return;
			}
			int index=listView.childViews.indexOf(v);
			listView.onItemClickListener.onItemClick(listView, v, index);
	}

}
