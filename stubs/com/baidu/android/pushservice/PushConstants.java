package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK's PushConstants. There is no push service to restart here.
 */
public class PushConstants {
    public static void restartPushService(Context context) {
    }
}
