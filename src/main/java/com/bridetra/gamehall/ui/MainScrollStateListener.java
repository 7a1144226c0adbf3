/*
 * Starts a further load of the main game list from scroll events. It calls the activity's
 * loadHomeData when a non-idle scroll state arrives while the last adapter position is visible,
 * the network is up, the list holds at least 20 entries, and needsRefresh is false.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.views.HorizontalListView.OnScrollStateChangedListener;

/**
 * 主界面滚屏状态改变监听器
 * 
 */
class MainScrollStateListener implements OnScrollStateChangedListener {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;
	/**
	 * 构造方法
	 * @param activity 主活动对象
	 */
	MainScrollStateListener(MainActivity activity) {
		this.activity = activity;
	}
	/**
	 * 滚屏状态改变时的回调处理
	 */
	@Override
	public void onScrollStateChanged(OnScrollStateChangedListener.ScrollState scrollState) {
		//如果是滚屏状态
		if ((scrollState != OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) && (this.activity.onlineUserAdapter != null)) {
			//如果最后可见的item刚好是可用item，并且网络是可用的，可用item数量大于等于20，没有刷新屏幕
			if (this.activity.gameListView.getLastVisiblePosition() == this.activity.onlineUserAdapter.getCount() - 1) {
				// With fewer than 20 entries, for example 12, no further load is tried.
				if ((NetworkProxy.isNetworkAvailable(this.activity)) && (this.activity.onlineUserAdapter.getCount() >= 20)) {
					if (!this.activity.needsRefresh) {
						//主界面加载主页数据
						this.activity.loadHomeData();
					}
				}
			}
		}
	}
}
