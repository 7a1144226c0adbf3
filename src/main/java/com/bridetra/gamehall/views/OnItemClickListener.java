package com.bridetra.gamehall.views;

import android.view.View;

/**
 * Receives clicks on visible children of a HorizontalListViewNew.
 */
public interface OnItemClickListener {
	/**
	 * 横竖列表点击回调
	 * @param parent  控件
	 * @param view 被点击的子view
	 * @param index 被点击的子view序号
	 */
	void onItemClick(HorizontalListViewNew parent, View view, int index);

}
