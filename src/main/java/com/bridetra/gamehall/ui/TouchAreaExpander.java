/*
 * Widens the tappable area of anchorView by 50 dp on its right side. Touches inside the enlarged
 * rectangle on touchTarget are then forwarded to anchorView.
 */
package com.bridetra.gamehall.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.bridetra.gamehall.helper.TextStyleUtils;

/**
 * 触摸区域扩展器
 * 
 */
class TouchAreaExpander implements Runnable {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;
	/**
	 * 控件
	 */
	private final View anchorView;
	/**
	 * 控件
	 */
	private final View touchTarget;
	/**
	 * 构造方法
	 * @param activity 主活动对象
	 * @param ancherView 控件
	 * @param touchTarget 控件
	 */
	TouchAreaExpander(MainActivity activity, View ancherView, View touchTarget) {
		this.activity = activity;
		this.anchorView = ancherView;
		this.touchTarget = touchTarget;
	}
	/**
	 * 线程的回调
	 */
	@Override
	public void run() {
		Rect rect = new Rect();
		// getHitRect gives bounds in the parent's coordinates and is empty before layout.
		// touchTarget therefore has to be that parent, and this must run after layout.
		this.anchorView.getHitRect(rect);
		rect.right += TextStyleUtils.dipToPxCeil(this.activity, 50.0F);
		TouchDelegate delegate = new TouchDelegate(rect, this.anchorView);
		this.touchTarget.setTouchDelegate(delegate);
	}
}
