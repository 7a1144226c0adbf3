/*
 * Handles a next-page response triggered by scrolling. For the tab still selected it appends
 * unseen ranks, advances that tab's page only when something new was added, and caps each list at
 * 100 rows. It then asks uiHandler to refresh the list (1000) and to set the footer (1002).
 * Responses for the other tab return early with no messages.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.UserUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.RanklistResult;

class RankNextPageCallback implements ResponseCallback {
	final RankListFragment activity;
	
	RankNextPageCallback(RankListFragment fragment) {
		activity = fragment;
	}
	
	@Override
	public void onResult(BaseResult ranklistResult) {
		// A null result skips the refresh and only sets the footer to 1.
		byte footerState = 1;
		activity.rankResult = (RanklistResult) ranklistResult;
		if (activity.rankResult != null) {
			if (activity.rankResult.rankInfoList.size() <= 0) {
				// 下一页无该榜单的排行列表数据
				footerState = 2;
			} else {
				// 下一页有该榜单的排行数据
				if (activity.rankResult.rankInfoList.size() < 20) {
					footerState = 2;
				} else {
					footerState = 1;
				}
				int reqId = ranklistResult.getRequestID();
				int reqTab = activity.requestIdByTab.get(reqId);
				if (reqTab == activity.tabType) {
					// 加载当前tab的请求
					if (activity.tabType == 2) {
						activity.title2 = String.format(
								activity.getString(R.string.score_board_title_month), activity.formatDeadline(activity.rankResult.deadline, 2)
								.toString());
						activity.titleView.setText(activity.title2);
						if (activity.rankResult.rankInfoList != null) {
							if (activity.addNewItems(activity.loadedIds2,
									activity.rankResult.rankInfoList)){
								activity.periodRankList.addAll(activity.rankResult.rankInfoList);
								// A duplicate page leaves page2 unchanged, so the next scroll asks
								// for the same page again.
								activity.page2++;
							}
							
							// At 100 rows loading stops: five full pages of 20 set the footer to
							// complete.
							if (activity.periodRankList.size() >= 100) {
								footerState = 2;
							} 
						}
					} else {
						if (activity.rankResult.rankInfoList != null) {
							if (activity.addNewItems(activity.loadedIds1,
									activity.rankResult.rankInfoList)) {
								activity.page1++;
								activity.rankList.addAll(activity.rankResult.rankInfoList);
							}
							
							if (activity.rankList.size() >= 100) {
								footerState = 2;
							}
						}
					}
				} else {
					return;
				}
			}
			// The refresh goes through the handler so notifyDataSetChanged runs on the handler's
			// thread.
			activity.uiHandler.sendEmptyMessage(1000);
		}
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1002, footerState));
	}

	@Override
	public void onError(int type, int subType, int errorCode, String desc) {
		if (activity.getActivity() != null) {
			// The footer goes back to 1 so the next idle scroll can retry, and code 1004 starts
			// re-login with the fragment as listener.
			activity.setFooterState(activity.loadingView, (byte) 1);
			if (errorCode == 1004) {
				UserUtils.handleReLogin(activity.getActivity(), activity);
			}
		}
	}
}
