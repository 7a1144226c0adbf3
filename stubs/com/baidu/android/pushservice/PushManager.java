package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's PushManager. There is no push service here: starting the push
 * work and setting the tags do nothing.
 */
public class PushManager {
    public static void startWork(Context context, int loginType, String key) {
    }

    public static void setTags(Context context, List<String> newTags) {
    }
}
