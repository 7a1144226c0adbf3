package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu's statistics service (mobstat). Events are written to the log under the tag
 * "StatService" instead of being sent.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        Log.i(TAG, eventId + " " + label + " " + count);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    public static void setAppChannel(Context context, String channel, boolean withCache) {
        Log.i(TAG, "channel " + channel);
    }
}
