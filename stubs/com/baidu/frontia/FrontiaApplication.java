package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Baidu Frontia SDK's application base class (the SDK is not served by any
 * registry). It only remembers that the app asked for the SDK to be set up.
 */
public class FrontiaApplication extends Application {
    private static Context initialized;

    public static void initFrontiaApplication(Context context) {
        initialized = context;
    }

    public static boolean isInitialized() {
        return initialized != null;
    }
}
