/*
 * Drives the player-count request for GameGroupAdapter as a LoadCallback. startRequest sends every
 * game id from the adapter's backup groups. onSuccess stores each game's count in playerCounts,
 * rebinds the rows on screen, sorts the groups and shows the online total. The failure and
 * view-binding methods are empty, so a failed request changes nothing.
 */
package com.bridetra.gamehall.adapter;

import android.view.View;

import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TouchTimeComparator;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.MainGameUserInfoResponse;
import com.bridetra.gamehall.request.LoadCallback;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.bridetra.gamehall.vo.MainGameGroup;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;
import com.bridetra.gamehall.vo.MainGameUsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;

class OnlineCountCallback
  implements LoadCallback
{
  final GameGroupAdapter adapter;

  OnlineCountCallback(GameGroupAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void bindViews(View v1, View v2, View v3)
  {
  }

  @Override
  public void onSuccess(BaseResult response) {
    // Only a response whose tag converts to 204 is handled, and any other tag is ignored.
    int respCode = ColorUtils.toInt(response.getTag());

    switch (respCode) {
    case 204:
      MainGameUserInfoResponse usersResponse = (MainGameUserInfoResponse)response;
      for (MainGameUsers users : usersResponse.getGamelist()) {
        // A later response overwrites an earlier count for the same game id.
        this.adapter.playerCounts.put(users.getGmid(), users.getGmparts());
      }
      refreshAndSort();

      this.adapter.textView.setText(usersResponse.getOnlineusers() + "人在线");
      // Records when the counts were last fetched, in milliseconds since the epoch.
      SharedPrefsHelper.getInstance(this.adapter.activity.getApplicationContext()).putLong("online_user_count_latest_get", Long.valueOf(System.currentTimeMillis()));
    }
  }

  @Override
  public void onFailure(int code, int tag, int errno, String errmsg)
  {
  }

  @Override
  public void startRequest(ResponseCallback callback)
  {
    ArrayList<String> gmids = new ArrayList<String>();
    // With no backup groups, no query is sent and the callback is never invoked.
    if ((this.adapter.backupGroups == null) || (this.adapter.backupGroups.size() < 1))
      return;
    // If backupGroups changes while it is being walked, the resulting
    // ConcurrentModificationException drops this request; any other exception is dropped as well.
    try {
      for (MainGameGroup group : this.adapter.backupGroups)
        for (MainGameGroup.MainGameItem item : group.getGames())
          if (item != null) {
            gmids.add(item.getGmid());
          }

      // gmids is never null here, and it is empty only when every game entry was null.
      if ((gmids == null) || (gmids.size() == 0)) {
        return;
      }
      NetRequestManager.getInstance().queryByList(gmids, callback);
    }
    catch (ConcurrentModificationException e)
    {
      // 列表在遍历时被修改，放弃本次请求
    }
    catch (Exception e)
    {
    }
  }

  @Override
  public boolean hasViews()
  {
    return false;
  }

  @Override
  public boolean isBackground()
  {
    return true;
  }

  private void refreshAndSort()
  {
    if (this.adapter.listView == null) {
      return;
    }
    // Child i is bound with the group at the first visible position plus i, in the order before sorting.
    int count = this.adapter.listView.getChildCount();
    int first = this.adapter.listView.getFirstVisiblePosition();
    // Touch times are loaded before the sort below, which orders the groups with
    // TouchTimeComparator.
    GameHallPrefs.loadTouchTimes(this.adapter.activity, this.adapter.groups, count);
    for (int i = 0; i < count; i++) {
      View child = this.adapter.listView.getChildAt(i);
      if (child == null) {
        continue;
      }
      GameGroupViewHolder holder = (GameGroupViewHolder)child.getTag();
      if (holder == null) {
        continue;
      }
      // Example: with a first visible position of 3, child 2 is rebound with group 5.
      ArrayList<MainGameGroup.MainGameItem> games = this.adapter.groups.get(first + i).getGames();
      if (games.size() == 1) {
        MainGameGroup.MainGameItem item = games.get(0);

        this.adapter.bindItem(item, holder);
      } else {
        MainGameGroup group = this.adapter.groups.get(first + i);

        this.adapter.bindGroup(group, holder);
      }
    }
    TouchTimeComparator comp = new TouchTimeComparator();

    // The sort runs after the rebind loop because the loop's position mapping relies on the old
    // order. notifyDataSetChanged then redraws every row in the new order.
    Collections.sort(this.adapter.groups, comp);
    this.adapter.notifyDataSetChanged();
  }
}
