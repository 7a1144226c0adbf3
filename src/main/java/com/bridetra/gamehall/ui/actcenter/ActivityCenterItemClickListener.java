/*
 * Opens an activity entry when its row is tapped. It records a stat event with the game name, then
 * shows the action URL in QiangGouActivity if the item has one. Otherwise it asks
 * ActivityCenterManager to open the detail screen by activity id.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.QiangGouActivity;

class ActivityCenterItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityCenterActivity activity;

	ActivityCenterItemClickListener(ActivityCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityCenterAdapter adapter = (ActivityCenterAdapter) parent.getAdapter();
		// A missing adapter, or no item at the position, makes the click do nothing.
		if (adapter != null) {
			ActivityItem item = (ActivityItem) adapter.getItem(position);
			if (item != null) {
				StatEvents.logActivityAct(activity, item.getGameName());
				// 加入活动url，优先进入显示url
				if (item.getActUrl() != null && !item.getActUrl().equals("")) {
					Intent intent = new Intent(activity.getApplicationContext(), QiangGouActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("qianggouurl", item.getActUrl());
					activity.startActivity(intent);
				} else {
					// The detail path passes only the id, under the key "actid".
					Bundle bundle = new Bundle();
					bundle.putString("actid", item.getActId());
					ActivityCenterManager.getInstance().openDetail(activity, bundle);
				}

			}
		}
	}

}
