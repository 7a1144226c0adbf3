/*
 * Singleton that holds the shared timer status, the app and third-party package names, and the
 * bound AppOnlineService, and forwards the app's calls to that service. start launches the service
 * when none is bound, and the service then registers itself through bindService; otherwise start
 * restarts timing on the bound service. pause and stop act only when a service is bound and
 * neither this app nor the third package is on top. Elapsed time comes from the service and is 0
 * when none is bound.
 */
package com.bridetra.app.onlinetime;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class AppTimerManager {
    /** The singleton instance. */
    private static AppTimerManager instance = null;

    /** The debug flag, default by false. */
    private static boolean debugEnabled = false;

    /** The application online status for current application. */
    private AppStatus status = AppStatus.INVALID;

    /** The running application package name. */
    private String packageName = null;

    /** The caller package name to support third party application. */
    private String thirdPackage = null;

    /** The shared preferences name. */
    private String prefsName = null;

    /** The bound service. */
    private AppOnlineService service = null;

    /**
     * Application online timer manager.
     */
    private AppTimerManager() {
        // Replaces the field's INVALID with STOPPED, so the first startTiming call goes ahead.
        this.status = AppStatus.STOPPED;
    }

    public void stopTimer() {
        if (this.service != null) {
            this.service.stopIfStarted();
        }
    }

    public void resetTimer() {
        if (service != null) {
            this.service.resetTotal();
        }
    }

    public AppStatus getStatus() {
        return status;
    }

    public void setStatus(AppStatus status) {
        this.status = status;
    }

    /**
     * Passing null detaches the service; a non-null one starts timing and the status becomes
     * STARTED.
     */
    public void bindService(AppOnlineService service) {
        this.service = service;
        if (this.service != null) {
            this.service.startTiming();
            this.status = AppStatus.STARTED;
        }
    }

    /**
     * Get preferences name.
     * 
     * @return The shared preferences name.
     */
    public String getPrefsName() {
        // Created once on first use; every preferences access in the service uses this name.
        if (prefsName == null) {
            prefsName = "_onlietime";
        }
        return prefsName;
    }

    public long getElapsedMillis() {
        long time = 0;
        if (service != null) {
            time = service.getTotalTime();
        }
        return time;
    }

    public int getElapsedMinutes() {
        // Integer division truncates, so 119999 ms gives 1 minute.
        return (int) (getElapsedMillis() / 60000);
    }

    public void setThirdPackage(String pkgName) {
        this.thirdPackage = pkgName;
    }

    /**
     * Checks whether the top task belongs to this application or to the
     * third party package.
     */
    public boolean isAppForeground(Context context) {
        boolean foreground = false;
        Context ctx = context;
        if (ctx != null) {
            synchronized (ctx) {
                // Returns false until start has recorded packageName.
                if (packageName != null && ctx != null) {
                    String pkgName = ctx.getPackageName();
                    ActivityManager am = (ActivityManager) ctx
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    // Requesting one task returns at most the top task.
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                    log("pkg: " + pkgName + " | app: " + packageName
                            + " | thrid: " + thirdPackage);
                    if (taskInfo != null && taskInfo.size() > 0) {
                        String pkg = taskInfo.get(0).topActivity
                                .getPackageName();
                        log("toppkg: " + pkg);
                        if (pkgName.equals(pkg)
                                || (thirdPackage != null && thirdPackage.equals(pkg))) {
                            foreground = true;
                        }
                    }
                }
            }
        }
        return foreground;
    }

    /**
     * Start timer service.
     */
    public synchronized void start(Context context) {
        // Records packageName, which isAppForeground needs before it can return true.
        if (this.status != AppStatus.STARTED) {
            this.packageName = context.getPackageName();
            // With no service yet, startService creates one, and its onCreate binds it and starts
            // timing.
            if (this.service == null) {
                context.startService(new Intent(context,
                        AppOnlineService.class));
            } else {
                this.service.startTiming();
            }
        }
    }

    /**
     * Pause running timer.
     */
    public synchronized void pause(Context context) {
        // Ignored while this app or the third package is on top.
        if (this.service != null && this.status != AppStatus.PAUSED
                && !isAppForeground(context)) {
            this.service.pauseTiming();
        }
    }

    /**
     * Stop timer service.
     */
    public synchronized void stop(Context context) {
        if (this.service != null && this.status != AppStatus.STOPPED
                && !isAppForeground(context)) {
            this.service.stopTiming();
        }
    }

    /**
     * Return the instance of AppTimerManager.
     * 
     * @return The singleton instance of AppTimerManager.
     */
    public static AppTimerManager getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new AppTimerManager();
        }
        return instance;
    }

    /**
     * Enable or disable debug information.
     */
    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void log(String mssage) {
        // Logs only after setDebug(true).
        if (debugEnabled) {
            Log.d("AppOnline", mssage);
        }
    }
}
