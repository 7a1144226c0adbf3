/*
 * List fragment for the home rankings with two tabs, each paged separately: page1 and rankList for
 * tab 1, page2 and periodRankList for tab 2. onCreateView builds the views, registers a local
 * receiver for the relogin action and, when the network is up, requests the first page of the
 * current tab. Each request id is put into requestIdByTab with the tab it was sent for, so a
 * response can be matched to its tab. reload re-requests the current page with firstPageCallback
 * or nextPageCallback, and requestRank sends a request for a given page and tab and records its id
 * the same way.
 */
package com.bridetra.gamehall.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;

import java.util.ArrayList;

public class HomeFragment extends BaseListFragment {

    private static HomeFragment instance = new HomeFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null);
        listView = (ListView) rootView.findViewById(R.id.fragment_home_list);
        loadingLayout = (ViewGroup) rootView.findViewById(R.id.loading_layout);

        progressView = rootView.findViewById(R.id.loading_view);
        contentView = (ViewGroup) rootView.findViewById(R.id.content_view);
        contentView.setOnClickListener(this);
        rootView.findViewById(R.id.home_try_again).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.txt_top_tab_content);

        // A view that already has a parent cannot be added as a footer again, so a fresh one is
        // inflated when the cached footer is still attached to an earlier list.
        if (loadingView == null || loadingView.getParent() != null) {
            loadingView = inflater.inflate(R.layout.load_more_progress, null);
        }
        listView.addFooterView(loadingView);
        listView.setOnScrollListener(scrollListener);
        // Both lists start empty on every view creation, so reload treats either tab as needing a
        // first page until data arrives.
        rankList = new ArrayList<>();
        periodRankList = new ArrayList<>();

        tabOneButton = (Button) rootView.findViewById(R.id.rank_one);
        tabTwoButton = (Button) rootView.findViewById(R.id.rank_two);
        tabOneButton.setOnClickListener(this);
        tabTwoButton.setOnClickListener(this);

        rootView.findViewById(R.id.rank_switch).setOnClickListener(this);

        progressView.setVisibility(View.VISIBLE);
        // This runs before the first request below, which reads page1 and tabType.
        resetPaging();
        IntentFilter loginFilter = new IntentFilter(
                "com.bridetra.gamehall.RELOGIN_ACTION");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                reloginReceiver, loginFilter);
        // Offline, the spinner is hidden and contentView, whose click listener is this fragment,
        // is shown; no request is sent.
        if (!NetworkProxy.isNetworkAvailable(getActivity())) {
            progressView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

        } else {
            requestId = NetRequestManager
                    .getInstance()
                    .queryByTwoIds(page1, tabType, firstPageCallback);
            requestIdByTab.put(requestId, tabType);
        }
        return rootView;
    }

    @Override
    protected int requestRank(int page1, int tabtype, ResponseCallback callback) {
        int requestId = NetRequestManager.getInstance().queryByTwoIds(page1,
                tabtype, callback);

        requestIdByTab.put(requestId, tabtype);
        return requestId;
    }

    @Override
    protected void reload() {
        // The fragment may already be detached when reload runs, and without an activity there is
        // no context for the network check.
        if (getActivity() == null) {
            return;
        }
        if (NetworkProxy.isNetworkAvailable(getActivity())) {
            contentView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // Example: tab 2 on page2 = 3 with 40 items in periodRankList uses nextPageCallback,
            // while page2 = 1 or an empty list uses firstPageCallback. A tabType other than 1 or 2
            // sends nothing but leaves the spinner showing.
            if (tabType == 1) {
                if (page1 == 1 || rankList.size() == 0) { // 首页刷新调用firstPageCallback
                    requestId = NetRequestManager.getInstance().queryByTwoIds(
                            page1, tabType, firstPageCallback);
                    requestIdByTab.put(requestId, tabType);
                } else { // 否则，调用nextPageCallback
                    requestId = NetRequestManager.getInstance().queryByTwoIds(
                            page1, tabType, nextPageCallback);
                    requestIdByTab.put(requestId, tabType);
                }
            } else if (tabType == 2) {
                if (page2 == 1 || periodRankList.size() == 0) {
                    requestId = NetRequestManager.getInstance().queryByTwoIds(
                            page2, tabType, firstPageCallback);
                    requestIdByTab.put(requestId, tabType);
                } else {
                    requestId = NetRequestManager.getInstance().queryByTwoIds(
                            page2, tabType, nextPageCallback);
                    requestIdByTab.put(requestId, tabType);
                }
            }

        } else {
            // Offline, the views are left as they were and only a toast is shown.
            ToastUtil.showToast(getActivity(), getString(R.string.tip_net_work_error));
        }
    }
}
