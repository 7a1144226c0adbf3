/*
 * Broadcast receiver that reloads MainActivity's avatar, but only when the intent's action exactly
 * matches the REFRESH_PHOTO string; a null or other action is ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshPhotoReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RefreshPhotoReceiver(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("bridetra.gamehall.intent.action.REFRESH_PHOTO".equals(intent.getAction())) {
            activity.loadAvatar();
        }
    }
}
