package com.baidu.android.procmo;

import android.content.Context;

/**
 * Stand-in for Baidu's process monitor (it opens a feedback page in the browser once the app is
 * uninstalled). Nothing is watched here: it keeps what it was given and whether it was started.
 */
public class ProcessMonitor {
    private static ProcessMonitor last;
    private final String packageName;
    private final String url;
    private final String launcher;
    private boolean started;

    public ProcessMonitor(Context context, String packageName, String url, String launcher, int flags) {
        this.packageName = packageName;
        this.url = url;
        this.launcher = launcher;
    }

    public void start() {
        started = true;
        last = this;
    }

    public static ProcessMonitor getLast() {
        return last;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStarted() {
        return started;
    }
}
