/*
 * Handles the response to a first-page rank request sent from a tab click. It drops responses
 * meant for a tab that is no longer selected. Otherwise it advances that tab's page counter,
 * renders the result through showRankResult and posts a footer state to uiHandler. On error it
 * resets the footer and either shows content when offline or restarts login on code 1004.
 */
package com.bridetra.gamehall.ui;

import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.UserUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.RanklistResult;

class RankFirstPageCallback implements ResponseCallback {

	final RankListFragment activity;
	
	RankFirstPageCallback(RankListFragment fragment) {
		activity = fragment;
	}

	@Override
	public void onResult(BaseResult ranklistResult) {
		activity.showLoadingView();
		activity.progressView.setVisibility(View.GONE);
		// Footer codes are 0 for loading, 1 for more pages and 2 for complete; a null result
		// leaves 1.
		byte footerState = 1;
		activity.rankResult = (RanklistResult) ranklistResult;
		if (activity.rankResult != null) {
			if (activity.rankResult.rankInfoList.size() <= 0) {
				// 该榜单无排行数据
				footerState = 2;
			} else {
				// 该榜单有排行数据
				int reqId = ranklistResult.getRequestID();
				// The ID was stored against its tab when the request was sent. A response for the
				// other tab returns below without touching the footer.
				int reqTab = activity.requestIdByTab.get(reqId);
				if ((reqTab == activity.tabType)) {
					// 加载当前tab的请求
					int op = Integer.parseInt(activity.rankResult.getTag());
					if (activity.tabType == 2) {
						activity.page2++;
					} else {
						activity.page1++;
					}
					activity.showRankResult(op);
					if (activity.rankResult.rankInfoList != null) {
						// Pages hold 20 rows, so a short page is the last one: 15 rows gives 2,
						// and 20 rows gives 1.
						if (activity.rankResult.rankInfoList.size() < 20) {
							footerState = 2;
						} else {
							footerState = 1;
						}
					}
				} else {
					return;
				}
			}
		}
		// footerState is boxed as a Byte, which RankUiHandler casts back, so it has to stay a
		// byte.
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1002, footerState));
	}

	@Override
	public void onError(int type, int subType, int errorCode, String desc) {
		if (activity.getActivity() != null) {
			activity.progressView.setVisibility(View.GONE);
			activity.setFooterState(activity.loadingView, (byte) 1);
			if (!NetworkProxy.isNetworkAvailable(activity.getActivity()
					.getApplicationContext())) {
				activity.showContentView();
			} else if (errorCode == 1004) {
				UserSession.getInstance().setLoggedIn(false);
				if (activity.isAdded()){
					ToastUtil.showToast(activity.getActivity(), activity.getActivity().getResources().getString(R.string.login_failed));
					UserUtils.handleReLogin(activity.getActivity(),
							activity);
				}
			}
		}
	}
};
