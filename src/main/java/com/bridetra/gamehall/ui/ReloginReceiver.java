/*
 * Listens for the re-login broadcast: on success the fragment reloads, and otherwise the progress
 * view is hidden. The success flag defaults to false when the extra is missing, and other actions
 * are ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ReloginReceiver extends BroadcastReceiver {
	
	final RankListFragment activity;
	
	ReloginReceiver(RankListFragment fragment) {
		activity = fragment;
	} 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.bridetra.gamehall.RELOGIN_ACTION".equals(action)) {
			boolean success = intent.getBooleanExtra(
					"reloginSuccess", false);
			if (success) {
				activity.reload();
			} else {
				if (activity.progressView != null)
					activity.progressView.setVisibility(View.INVISIBLE);
			}
		}
	}
};
