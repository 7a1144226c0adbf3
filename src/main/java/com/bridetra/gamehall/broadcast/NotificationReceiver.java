/*
 * Passes the system_broadcast text of each SYSTEM_BROADCAST intent to the SystemBroadcastCallback
 * set through setListener. Other actions, and messages that arrive while no listener is set, are
 * dropped.
 */
package com.bridetra.gamehall.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver{

    private SystemBroadcastCallback listener = null;

    public void setListener(SystemBroadcastCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must have an action, since equals is called on it.
        String action = intent.getAction();       
        String msg;
        if(action.equals("bridetra.gamehall.intent.action.SYSTEM_BROADCAST")){
            msg = intent.getStringExtra("system_broadcast");

            if (null != listener)
                listener.onSystemBroadcast(msg);
        }

    }

}
