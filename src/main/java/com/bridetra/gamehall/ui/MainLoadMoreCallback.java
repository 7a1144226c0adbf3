/*
 * Fetches more game groups when the main list is scrolled to its end and appends them to the
 * adapter built by MainDataCallback2. startRequest sets the activity's needsRefresh flag and sends
 * tabState as the request argument. onSuccess and onFailure both clear the flag, and
 * MainScrollStateListener reads that flag so it does not start a second fetch while one is
 * pending. The class has no views of its own, so bindViews does nothing.
 */
package com.bridetra.gamehall.ui;

import android.view.View;

import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.TouchTimeComparator;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.MainGameGroupsResponse;
import com.bridetra.gamehall.request.LoadCallback;

import java.util.Collections;

/**
 * 主界面游戏组数据的回调处理
 * 
 */
class MainLoadMoreCallback implements LoadCallback {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;	
	/**
	 * 构造方法
	 * @param activity 主活动对象
	 */
	MainLoadMoreCallback(MainActivity activity) {
		this.activity = activity;
	}
	/**
	 * 绑定view
	 */
	@Override
	public void bindViews(View contentView, View progress, View errorView) {
	}
	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(BaseResult result) {
		MainGameGroupsResponse data = (MainGameGroupsResponse) result;
		// New groups are appended to the adapter's current list, which must already exist from
		// MainDataCallback2's load. The backup list, by contrast, is replaced with only this
		// batch.
		this.activity.onlineUserAdapter.getGroups().addAll(data.getGroups());
		this.activity.onlineUserAdapter.setBackupGroups(data.getGroups());
		// The whole merged list gets touch times and is sorted again, not just the new batch, so
		// appended groups can land anywhere in it.
		GameHallPrefs.loadTouchTimes(this.activity, this.activity.onlineUserAdapter.getGroups(), this.activity.onlineUserAdapter.getGroups().size());
		TouchTimeComparator comparator = new TouchTimeComparator();
		Collections.sort(this.activity.onlineUserAdapter.getGroups(), comparator);
		this.activity.onlineUserAdapter.notifyDataSetChanged();
		if (this.activity.onlineUserAdapter != null) {
			this.activity.onlineUserAdapter.loadOnlineUsers();
		}
		// After the increment, the next scroll-triggered request sends the following value.
		this.activity.tabState += 1;
		this.activity.needsRefresh = false;
	}
	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int loadStatus, int status, int errorCode, String message) {
		this.activity.needsRefresh = false;
	}
	/**
	 * 开始请求
	 */
	@Override
	public void startRequest(ResponseCallback back) {
		this.activity.needsRefresh = true;
		NetRequestManager.getInstance().queryBannerById(this.activity.tabState, back);
	}
	/**
	 * 是否有view
	 */
	@Override
	public boolean hasViews() {
		return true;
	}
	/**
	 * 是否有后台
	 */
	@Override
	public boolean isBackground() {
		return false;
	}
}
