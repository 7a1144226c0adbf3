/*
 * Loads the main tab's game groups. bindViews first fills the list from a JSON copy kept in
 * private SharedPreferences, and onSuccess later replaces that content with the network result and
 * stores its raw JSON for the next start. bindViews must run before onSuccess, because it creates
 * the GameGroupAdapter on the activity, and every later step writes into that adapter, including
 * GroupItemClickListener and MainLoadMoreCallback. Both paths load touch times onto the groups and
 * sort them with TouchTimeComparator before notifying the adapter. A successful load also
 * increments the activity's tabState, which MainLoadMoreCallback sends with its next request.
 */
package com.bridetra.gamehall.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.adapter.GameGroupAdapter;
import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.TouchTimeComparator;
import com.bridetra.gamehall.netparser.ResponseParser2;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.MainGameGroupsResponse;
import com.bridetra.gamehall.request.LoadCallback;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.vo.MainGameGroup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 主界面tab数据的回调处理类
 * 
 */
class MainDataCallback2 implements LoadCallback {
	/**
	 * 主活动对象
	 */
	final MainActivity activity;
	/**
	 * 游戏分组的缓存名
	 */
	private String cacheKey;
	/**
	 * 缓存名
	 */
	private String cacheSpName;
	/**
	 * 主界面tab数据的回调处理
	 * @param activity 主活动对象
	 */
	MainDataCallback2(MainActivity activity) {
		this.activity = activity;
		this.cacheKey = "main_date_cache";
		this.cacheSpName = "main_date_cache_sp";
	}
	/**
	 * 绑定view
	 */
	@Override
	public void bindViews(View contentView, View progress, View errorView) {
		// When nothing is cached, the empty string goes to the parser. Any exception it throws is
		// swallowed and leaves responseMessage null, so the list starts empty and the progress
		// view is left as it was.
		SharedPreferences sp = this.activity.getSharedPreferences(this.cacheSpName, Context.MODE_PRIVATE);
		String value = sp.getString(this.cacheKey, "");
		MainGameGroupsResponse responseMessage = null;
		try {
			responseMessage = (MainGameGroupsResponse) ResponseParser2.parseMainGameGroups(value);
		} catch (Exception e) {
		}
		// A new adapter is created on every bind and replaces any previous one on the activity. It
		// is also given the total users text view.
		this.activity.onlineUserAdapter = new GameGroupAdapter(this.activity, this.activity.gameListView, (TextView) this.activity.findViewById(R.id.totalUsers));
		this.activity.gameListView.setAdapter(this.activity.onlineUserAdapter);
		if (responseMessage != null) {
			progress.setVisibility(View.GONE);
			ArrayList<MainGameGroup> groups = responseMessage.getGroups();
			// Touch times are loaded onto the groups before Collections.sort runs, the same order
			// used in onSuccess and MainLoadMoreCallback.
			GameHallPrefs.loadTouchTimes(this.activity, groups, groups.size());
			Collections.sort(groups, new TouchTimeComparator());
			this.activity.onlineUserAdapter.setGroups(groups);
			this.activity.onlineUserAdapter.notifyDataSetChanged();
		}
		// The click listener and the online count refresh are set up whether or not the cache
		// parsed.
		this.activity.gameListView.setOnItemClickListener(new GroupItemClickListener(this));
		this.activity.refreshOnlineCount();
	}
	/**
	 * 开始请求
	 */
	@Override
	public void startRequest(ResponseCallback back) {
		// The first request always asks for id 1, while MainLoadMoreCallback asks for the current
		// tabState.
		NetRequestManager.getInstance().queryBannerById(1, back);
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
	/**
	 * 成功
	 */
	@Override
	public void onSuccess(BaseResult result) {
		// Only a tag that converts to 200 is handled. Any other tag, like every call to the empty
		// onFailure, leaves both the list and the cache unchanged.
		int tag = ColorUtils.toInt(result.getTag());
		if (tag == 200) {
			MainGameGroupsResponse data = (MainGameGroupsResponse) result;
			String json = data.getJsonData();
			if (!TextUtils.isEmpty(json)) {
				SharedPreferences sp = this.activity.getSharedPreferences(this.cacheSpName, Context.MODE_PRIVATE);
				// commit writes synchronously, so the cache is stored before the list is rebuilt.
				// An empty JSON string keeps the previous cache.
				sp.edit().putString(this.cacheKey, json).commit();
			}
			// The current group and backup lists are emptied in place before the response's list
			// is installed in both slots.
			if (this.activity.onlineUserAdapter.getGroups() != null) {
				this.activity.onlineUserAdapter.getGroups().clear();
			}
			if (this.activity.onlineUserAdapter.getBackupGroups() != null) {
				this.activity.onlineUserAdapter.getBackupGroups().clear();
			}
			this.activity.onlineUserAdapter.setGroups(data.getGroups());
			this.activity.onlineUserAdapter.setBackupGroups(data.getGroups());
			GameHallPrefs.loadTouchTimes(this.activity, data.getGroups(), data.getGroups().size());
			TouchTimeComparator comparator = new TouchTimeComparator();
			Collections.sort(data.getGroups(), comparator);
			this.activity.onlineUserAdapter.notifyDataSetChanged();
			if (this.activity.onlineUserAdapter != null) {
				this.activity.onlineUserAdapter.loadOnlineUsers();
			}
			// tabState grows by one for each successful load.
			this.activity.tabState += 1;
		}
	}
	@Override
	public void onFailure(int loadStatus, int status, int errorCode, String message) {
	}
}
