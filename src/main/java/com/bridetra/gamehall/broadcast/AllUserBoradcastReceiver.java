/*
 * Relays server broadcasts to a single ShareCallback and keeps the latest one in shared
 * preferences. onReceive stores the message, type and extra under three keys before calling the
 * listener. setListener reads the same keys back, so a listener attached later still gets the most
 * recent broadcast at once.
 */
package com.bridetra.gamehall.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.callback.ShareCallback;
import com.bridetra.gamehall.utils.SharedPrefsHelper;

public class AllUserBoradcastReceiver extends BroadcastReceiver {

	/**
	 * Set only through setListener; while it is null, onReceive neither stores nor forwards
	 * anything, so broadcasts arriving before a listener exists are lost.
	 */
	private ShareCallback listener;

    private String keyBroadcast = "broadcast";

    private String keyBroadcastType = "broadcast_type";
    private String keyBroadcastExtra = "broadcast_extra";


    
    /**
     * A null callback is ignored and keeps the current listener. The stored broadcast is replayed
     * only when its message value is non-null.
     */
    public void setListener(ShareCallback callback){
        if (null != callback){            
            this.listener = callback;
            String broadcast = SharedPrefsHelper.getInstance(GameHallApplication.getInstance().getApplicationContext()).getString(keyBroadcast);
            String broadcastType = SharedPrefsHelper.getInstance(GameHallApplication.getInstance().getApplicationContext()).getString(keyBroadcastType);
            String broadcastExtra = SharedPrefsHelper.getInstance(GameHallApplication.getInstance().getApplicationContext()).getString(keyBroadcastExtra);
            if(null != broadcast){
                listener.onResult(broadcast,broadcastType,broadcastExtra);
            }
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        if(this.listener != null){
            // Reads the extras written by BroadcastSender. The intent must carry extras, since
            // getExtras() is used without a check.
            String broadcast = intent.getExtras().getString("system_broadcast");
            String broadcastType = intent.getExtras().getString("broadcast_type");
            String broadcastExtra = intent.getExtras().getString("broadcast_extra");
            SharedPrefsHelper.getInstance(context).putString(keyBroadcast, broadcast);
            SharedPrefsHelper.getInstance(context).putString(keyBroadcastType, broadcastType);
            SharedPrefsHelper.getInstance(context).putString(keyBroadcastExtra, broadcastExtra);
            
            this.listener.onResult(broadcast,broadcastType,broadcastExtra);
        }
        
    }

}
