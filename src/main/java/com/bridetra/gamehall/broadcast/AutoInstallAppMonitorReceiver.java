/*
 * Handles each received broadcast by starting a new AutoInstallAppThread with this receiver and
 * the intent, so onReceive returns without waiting for that work.
 */
package com.bridetra.gamehall.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoInstallAppMonitorReceiver  extends BroadcastReceiver {
    private Context context;
    static String TAG = "AutoInstallAppMonitorReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Keeps the context from the most recent broadcast.
    	this.context = context;
        startMonitorThread(intent);
    }
    private void startMonitorThread(Intent intent) {
        AutoInstallAppThread autoInstallAppThread = new AutoInstallAppThread(this, intent);
        autoInstallAppThread.start();
    }
}
