/*
 * Broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.bridetra.gamehall.ui.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WXShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // nothing
    }

}
