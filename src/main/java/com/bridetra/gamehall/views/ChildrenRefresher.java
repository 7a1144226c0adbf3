/*
 * Brings the horizontal list's child views in line with its adapter's current count. Existing
 * children are rebound in place, missing ones are created and appended, and surplus ones are
 * hidden rather than removed. It reads and writes the list's childViews, container and adapter
 * through the observer, so it runs on the UI thread via the observer's post.
 */
package com.bridetra.gamehall.views;

import android.view.View;
import android.widget.LinearLayout;

class ChildrenRefresher implements Runnable {
	final HorizontalDataObserver observer;
	ChildrenRefresher(HorizontalDataObserver observer){
		this.observer=observer;
	}
	@Override
	public void run() {
		// A null childViews counts as zero old children.
		int oldChildCount = observer.listView.childViews==null?0:observer.listView.childViews.size();
		int i=0;
		// 有些子view可能是可并复用的，不需要重新创建
		for (i = 0; i < oldChildCount && i < observer.listView.adapter.getCount(); i++) {
			 View cv=observer.listView.childViews.get(i);
				 cv.setVisibility(View.VISIBLE);
				 
				 // The returned view is ignored, so binding relies on the adapter filling in cv
				 // itself.
				 observer.listView.adapter.getView(i, cv, observer.listView.container);
				 cv.setOnClickListener(observer.listView.itemClickListener);
		}
		// Example: with 3 old children and 5 items, the first loop stops at i=3 and this branch
		// adds items 3 and 4. With 5 old children and 3 items, i=3 and the else branch hides
		// children 3 and 4.
		if (i >= oldChildCount && i < observer.listView.adapter.getCount()) {
			// 需要增加子view
			for (; i < observer.listView.adapter.getCount(); i++) {
				 View cv=observer.listView.adapter.getView(i, null,null);
				observer.listView.container.addView(cv);
				observer.listView.childViews.add(cv);
				cv.setOnClickListener(observer.listView.itemClickListener);
				// Every child after the first gets itemSpacing as its left margin; the cast relies
				// on the params being LinearLayout ones after addView.
				if(i>0){
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cv.getLayoutParams();
					lp.leftMargin=observer.listView.itemSpacing;
					cv.setLayoutParams(lp);
				}
			}
		} else if (i < oldChildCount && i >= observer.listView.adapter.getCount()) {
			for (; i < oldChildCount; i++) {
				observer.listView.childViews.get(i).setVisibility(View.GONE);
			}
		}
	
		
		

	}

}
