/*
 * Runs on its Looper's thread: 1000 relayouts the list and refreshes the adapter, and 1002 applies
 * the footer state carried in msg.obj.
 */
package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Message;

class RankUiHandler extends Handler {

	final RankListFragment activity;
	
	RankUiHandler(RankListFragment fragment) {
		activity = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			activity.listView.requestLayout();
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == 1002){
			// obj must be a Byte, since an Integer would fail this cast.
			Byte b = (Byte) msg.obj;
			activity.setFooterState(activity.loadingView, b);
		}
	}
};
