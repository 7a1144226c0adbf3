/*
 * Handler owned by MainActivity that turns message codes into actions: what 1 reloads the avatar
 * and what 2 starts CheckUpdateActivity. Any other code is ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.loadAvatar();
                break;
            case 2:
                Intent intent = new Intent();
                // The isSilent extra is passed as true to CheckUpdateActivity, and setFlags
                // replaces any flags the new intent had.
                intent.putExtra("isSilent", true);
                intent.setFlags(0x20000000);
                intent.setClass(activity, CheckUpdateActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
