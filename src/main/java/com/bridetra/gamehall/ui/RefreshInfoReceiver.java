/*
 * Broadcast receiver that refreshes MainActivity's user info, but only when the intent's action
 * exactly matches the REFRESH_INFO string; a null or other action is ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshInfoReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RefreshInfoReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("bridetra.gamehall.intent.action.REFRESH_INFO".equals(intent.getAction())) {
            activity.refreshUserInfo();
        }
    }
}
