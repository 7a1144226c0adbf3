/*
 * Routes a tap on a row of the main game group list to one of the group adapter's two click
 * callbacks, choosing by how many games the tapped group holds. The adapter is reached through the
 * MainDataCallback2 that installed this listener.
 */
package com.bridetra.gamehall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bridetra.gamehall.vo.MainGameGroup;

class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainDataCallback2 parent;

  GroupItemClickListener(MainDataCallback2 callback)
  {
    parent = callback;
  }
  
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // 只有一个游戏的分组与多个游戏的分组使用不同的点击处理
    if (parent.activity.onlineUserAdapter.getGroups().get(position).getGames().size() == 1)
    {
      parent.activity.onlineUserAdapter.defaultCallback.setPosition(position);
      parent.activity.onlineUserAdapter.defaultCallback.onClick(view);
      return;
    }
    // Groups with zero or several games fall through to labelCallback.
    parent.activity.onlineUserAdapter.labelCallback.setPosition(position);
    parent.activity.onlineUserAdapter.labelCallback.onClick(view);
  }
}
