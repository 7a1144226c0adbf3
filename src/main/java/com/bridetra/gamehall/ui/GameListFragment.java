/*
 * Shows a paged list fetched with NetRequestManager.queryCountById, using fields shared with
 * BaseListFragment. onCreateView builds the list with a loading footer and registers the relogin
 * receiver. setUserVisibleHint fetches the first page when the tab becomes visible with an empty
 * list. reload picks the first-page or next-page callback. Every request id is stored in
 * requestIdByTab against a tab type.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;

import java.util.ArrayList;

public class GameListFragment extends BaseListFragment
{
  /**
   * A single instance, created eagerly and held in a static field.
   */
  private static GameListFragment instance = new GameListFragment();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.prize_ranklist_fragment, null);
    listView = ((ListView)rootView.findViewById(R.id.prize_rank_list));
    // The footer loading view is reused when the view is created again, unless it still belongs to an earlier list.
    if ((loadingView == null) || (loadingView.getParent() != null))
      loadingView = inflater.inflate(R.layout.load_more_progress, null);
    listView.addFooterView(loadingView);
    listView.setOnScrollListener(this.scrollListener);
    contentView = ((ViewGroup)rootView.findViewById(R.id.nodata_top_text));
    loadingLayout = ((ViewGroup)rootView.findViewById(R.id.loading_layout));
    contentView.setOnClickListener(this);
    progressView = rootView.findViewById(R.id.loading_view);
    // Each new view starts with an empty list, so the visible-tab check below treats it as not yet
    // loaded.
    rankList = new ArrayList();
    rootView.findViewById(R.id.txt_try_again).setOnClickListener(this);
    initData();
    // This receiver is registered through the local broadcast manager every time the view is
    // created.
    IntentFilter filter = new IntentFilter("com.bridetra.gamehall.RELOGIN_ACTION");
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.reloginReceiver, filter);
    return this.rootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    // Does nothing until the view exists, because the fields used here are set in onCreateView.
    if (isVisibleToUser && (this.rootView != null))
      if (!NetworkProxy.isNetworkAvailable(getActivity()))
      {
        this.progressView.setVisibility(View.INVISIBLE);
        this.contentView.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
      }
      else if (this.rankList.size() == 0)
      {
        // The progress field is switched to another spinner view here, so later calls such as
        // reload show this one.
        this.progressView = this.rootView.findViewById(R.id.prize_loading_view);
        this.progressView.setVisibility(View.VISIBLE);
        this.requestId = NetRequestManager.getInstance().queryCountById(this.page1, this.firstPageCallback);
        this.requestIdByTab.put(this.requestId, this.tabType);
      }
  }

  /**
   * The id is recorded against the given list type, not against the fragment's own tabType.
   */
  @Override
  protected int requestRank(int page, int listType, ResponseCallback callback)
  {
    int i = NetRequestManager.getInstance().queryCountById(page, callback);
    this.requestIdByTab.put(i, listType);
    return i;
  }

  @Override
  protected void reload()
  {
    // Does nothing without an attached activity; without network it only shows a toast.
    if (getActivity() != null)
      if (NetworkProxy.isNetworkAvailable(getActivity()))
      {
        this.contentView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
        // Later pages with data already loaded use the paging callback
        if ((this.page1 != 1) && (this.rankList.size() != 0))
        {
          this.requestId = NetRequestManager.getInstance().queryCountById(this.page1, this.nextPageCallback);
          this.requestIdByTab.put(this.requestId, this.tabType);
        }
        else
        {
          this.requestId = NetRequestManager.getInstance().queryCountById(this.page1, this.firstPageCallback);
          this.requestIdByTab.put(this.requestId, this.tabType);
        }
      }
      else
      {
        ToastUtil.showToast(getActivity(), getString(R.string.net_unavailable_tip));
      }
  }
}
