package com.baidu.tiebasdk;

import android.content.Context;

/**
 * Stand-in for the Baidu Tieba (forum) SDK, an outside program that can't run here. It keeps the
 * last forum the app asked to open.
 */
public class TiebaSDK {
    private static Context context;
    private static String lastBar;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setFrom(String source) {
    }

    public static void openBar(Context ctx, String barName) {
        lastBar = barName;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static String getLastBar() {
        return lastBar;
    }
}
