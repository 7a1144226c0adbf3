/*
 * Process-wide sender of in-app broadcasts through LocalBroadcastManager, so only receivers
 * registered in this process get them. The login, logout and refresh calls send fixed actions. The
 * server methods build an intent carrying the extras system_broadcast, broadcast_type and
 * broadcast_extra, the same keys AllUserBoradcastReceiver reads.
 */
package com.bridetra.gamehall.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.mode.PushMessage;

public class BroadcastSender {
    private static final String TAG = BroadcastSender.class.getSimpleName();

    public static enum BROADCAST_TYPE {
        BROADCAST_ACT_CENTER, BROADCAST_ACT_DETAIL, BROADCAST_NONE
    }

    static BroadcastSender instance;
    Context context;
    private BroadcastSender(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the whole process; contexts passed on later
     * calls are ignored.
     */
    public static synchronized BroadcastSender getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastSender(context);
        }
        return instance;
    }

    private void sendAction(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    private void sendIntent(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendLoginBroadcast() {
        sendAction("bridetra.gamehall.intent.action.USER_LOGIN");
    }

    public void sendLogoutBroadcast() {
        sendAction("bridetra.gamehall.intent.action.USER_LOGOUT");
    }

    /**
     * Sets the action on the caller's own intent, so the caller's extras go along and its previous
     * action is replaced.
     */
    public void sendRefreshInfo(Intent intent) {
        intent.setAction("bridetra.gamehall.intent.action.REFRESH_INFO");
        sendIntent(intent);
    }
    
    public void sendRefreshPhoto(Intent intent) {
        intent.setAction("bridetra.gamehall.intent.action.REFRESH_PHOTO");
        sendIntent(intent);
    } 

    /**
     *send system broadcast where the content comes from system.
     *@param broadcastName The broadcast name to send.
     *@param msg The message content.
     */
    private void sendSystemBroadcast(String broadcastName, String msg) {
        
        // Always marks the message as type "1" and sends no extra. It sends through the
        // application context, not the stored one.
        Intent intent = new Intent(broadcastName);
        intent.putExtra("system_broadcast", msg);
        intent.putExtra("broadcast_type", "1");
        LocalBroadcastManager.getInstance(GameHallApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }
    
    private void sendServerMessage(String broadcastName, PushMessage message) {
        
        Intent intent = new Intent(broadcastName);
        intent.putExtra("system_broadcast", message.getContent());
        // getBroadType must be non-null, since equals is called on it. Type "1" sends no extra,
        // and "2", "3" and "4" also send the extra info. Any other type sends no broadcast_type
        // extra at all.
        String broadCastType = message.getBroadType();
        if(broadCastType.equals("1")) {
            intent.putExtra("broadcast_type", broadCastType);
        } else if (broadCastType.equals("2") || broadCastType.equals("3") || broadCastType.equals("4")) {
            try {
                intent.putExtra("broadcast_type", broadCastType);
                intent.putExtra("broadcast_extra", message.getExtraInfo());
            } catch (Exception e) {
                // If getExtraInfo throws, the type already put is overwritten with "1" and no
                // extra is sent.
                intent.putExtra("broadcast_type", "1");
            }
            
        }

        LocalBroadcastManager.getInstance(GameHallApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     *send Server broadcast where the content comes from server.
     *@param msg The message content.
     */
    public void sendServerBroadcast(String msg) {
        // Both server entry points use the same action, so one receiver registration gets plain
        // and typed messages alike.
        sendSystemBroadcast("com.bridetra.gamehall.broadcast.from.server", msg);
    }
    
    
    /**
     *send Server broadcast where the content comes from server.
     *@param message The push message.
     */
    public void sendServerPushMessage(PushMessage message) {
        sendServerMessage("com.bridetra.gamehall.broadcast.from.server", message);
    }

}
