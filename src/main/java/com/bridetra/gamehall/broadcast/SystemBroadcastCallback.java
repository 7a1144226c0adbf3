/*
 * Callback that NotificationReceiver calls with the system_broadcast text of each matching intent.
 */
package com.bridetra.gamehall.broadcast;

public interface SystemBroadcastCallback {
    abstract public void onSystemBroadcast(String broadcastMsg);
    
}
