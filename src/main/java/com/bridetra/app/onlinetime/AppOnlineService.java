/*
 * Keeps a running total of how long the app stays in the foreground and stores it in
 * SharedPreferences under "total_time". startTiming records a start timestamp and posts a delayed
 * handler message. Every 5 seconds while STARTED, tick adds the time since startTime to the saved
 * total and moves startTime forward, or stops timing once isAppForeground reports false.
 * pauseTiming folds the open span into the total and clears startTime, so startTime > 0 means a
 * span is still open. The status lives in the AppTimerManager singleton, and both the service and
 * the manager read and set it.
 */
package com.bridetra.app.onlinetime;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

/**
 * Service that counts the online time of the application.
 */
public class AppOnlineService extends Service {
    /** Preferences for storage. */
    private SharedPreferences prefs = null;
    /** Timestamp when started. */
    private volatile long startTime = 0;

    /** The boolean value whether timing started. */
    boolean timing = false;

    /** Instance locker. */
    Integer[] lock = new Integer[0];

    /**
     * Runs tick every 5 seconds for as long as timing stays true.
     */
    Handler handler = new ServiceHandler(this);

    /**
     * Returned by onBind to every client, so each binding shares the same object.
     */
    private ServiceBinder binder = new ServiceBinder(this);

    /**
     * Broadcast receiver for screen and time events.
     */
    private BroadcastReceiver receiver = new ScreenReceiver(this);

    /**
     * The synchronized method to get the saved total time of application.
     * 
     * @return The saved total time in milliseconds.
     */
    private synchronized long getSavedTotal() {
        // Returns 0 when prefs has not been opened yet; once it is open, reads total_time and
        // defaults to 0 if nothing is stored.
        long l = 0;
        if (prefs == null) {
            prefs = this.getSharedPreferences(AppTimerManager.getInstance()
                    .getPrefsName(), Context.MODE_PRIVATE);
        } else {
            synchronized (prefs) {
                l = prefs.getLong("total_time", 0);
            }
        }
        return l;
    }

    /**
     * The synchronized method to save the total time of application.
     * 
     * @param l
     *            The time in milliseconds.
     */
    private synchronized void saveTotalTime(long l) {
        if (prefs == null) {
            prefs = this.getSharedPreferences(AppTimerManager.getInstance()
                    .getPrefsName(), Context.MODE_PRIVATE);
        }
        synchronized (prefs) {
            // commit writes synchronously, so the next getSavedTotal reads this value.
            prefs.edit().putLong("total_time", l).commit();
        }

    }

    /**
     * Timer tick of every 5 seconds to check whether to count the time.
     */
    final void tick() {
        if (AppTimerManager.getInstance().getStatus() == AppStatus.STARTED) {
            // Once neither this app nor the third package is on top, the running span is saved,
            // the status becomes STOPPED and the third package is cleared.
            if (!AppTimerManager.getInstance().isAppForeground(this)) {
                AppTimerManager.log("STOP timer!!");
                stopTiming();
                AppTimerManager.getInstance().setThirdPackage(null);
            } else {
                // Saved total in milliseconds.
                long seconds = getSavedTotal();

                long newTime = System.currentTimeMillis();
                // Example: saved 60000, startTime 1000, now 6000 gives duration 5000 and a new
                // total of 65000, with startTime moved to 6000 so the same 5 seconds is not added
                // again on the next tick.
                long duration = newTime - startTime;
                AppTimerManager.log("saved time: " + seconds);
                AppTimerManager.log("delta time: " + duration);
                startTime = newTime;
                long elapsed = seconds + duration;
                AppTimerManager.log("total time: " + elapsed);
                saveTotalTime(elapsed);
            }
        }
    }

    /**
     * While timing, sets startTime to now so the span before the reset is not added to the new zero total.
     */
    public synchronized void resetTotal() {
        synchronized (lock) {
            // Only an open span is moved; while paused startTime stays 0, so getTotalTime keeps
            // adding nothing.
            if (startTime > 0) {
                startTime = System.currentTimeMillis();
            }
            prefs.edit().putLong("total_time", 0).commit();
        }
    }

    /**
     * Saved total plus the open span; e.g. saved 120000 with startTime 5 s ago gives 125000, and
     * with startTime 0 the saved total is returned alone.
     */
    public synchronized long getTotalTime() {
        synchronized (lock) {
            long elapsed = getSavedTotal();
            long duration = System.currentTimeMillis() - startTime;
            if (startTime > 0) {
                elapsed += duration;
            }
            return elapsed;
        }
    }

    public synchronized void startTiming() {
        AppStatus status = AppTimerManager.getInstance().getStatus();
        // Repeated calls while STARTED are ignored, so startTime is not reset and no second
        // message chain is scheduled.
        if (AppStatus.STARTED != status) {
            AppTimerManager.getInstance().setStatus(AppStatus.STARTED);
            synchronized (lock) {
                if (prefs == null) {
                    prefs = this.getSharedPreferences(AppTimerManager
                            .getInstance().getPrefsName(),
                            Context.MODE_PRIVATE);
                }
                startTime = System.currentTimeMillis();
                timing = true;
                // The first tick comes 5 s later, and ServiceHandler then reschedules itself.
                handler.sendEmptyMessageDelayed(0xFFFF, 5000);
                AppTimerManager.log("start time: " + startTime);
            }
        }
    }

    public synchronized void pauseTiming() {
        AppStatus status = AppTimerManager.getInstance().getStatus();
        // Acts from STARTED or INVALID, so pausing twice cannot add the same span twice.
        if (AppStatus.PAUSED != status && AppStatus.STOPPED != status) {
            AppTimerManager.getInstance().setStatus(AppStatus.PAUSED);
            synchronized (lock) {
                noop();
                long seconds = getSavedTotal()
                        + (System.currentTimeMillis() - startTime);
                saveTotalTime(seconds);
                // startTime 0 marks that no span is open; timing false stops the handler from
                // rescheduling, and removeMessages drops the pending message.
                startTime = 0;
                timing = false;
                handler.removeMessages(0xFFFF);
                AppTimerManager.log("total time: " + seconds);
            }
        }
    }

    public synchronized void stopTiming() {
        AppStatus status = AppTimerManager.getInstance().getStatus();
        if (AppStatus.PAUSED != status && AppStatus.STOPPED != status) {
            // pauseTiming saves the open span first; the status it set to PAUSED is then replaced
            // with STOPPED.
            this.pauseTiming();
            AppTimerManager.getInstance().setStatus(AppStatus.STOPPED);
        }
    }

    private synchronized void noop() {

    }

    /**
     * Unlike stopTiming, which also acts on INVALID, this acts only in STARTED.
     */
    public void stopIfStarted() {
        if (AppStatus.STARTED == AppTimerManager.getInstance().getStatus()) {
            this.stopTiming();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter scrOnFilter = new IntentFilter();
        scrOnFilter.addAction(Intent.ACTION_TIME_CHANGED);
        scrOnFilter.addAction(Intent.ACTION_TIME_TICK);
        scrOnFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        scrOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
        scrOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        scrOnFilter.addAction(Intent.ACTION_USER_PRESENT);

        // Must stay paired with unregisterReceiver in onDestroy.
        this.registerReceiver(receiver, scrOnFilter);

        AppTimerManager.log("service onCreate()");

        prefs = this.getSharedPreferences(AppTimerManager.getInstance()
                .getPrefsName(), Context.MODE_PRIVATE);
        // bindService calls startTiming and sets the status to STARTED.
        AppTimerManager.getInstance().bindService(this);
        this.startTiming();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {

        this.unregisterReceiver(receiver);

        // Restart the service if it is destroyed while still counting.
        if (AppStatus.PAUSED != AppTimerManager.getInstance().getStatus()
                && AppStatus.STOPPED != AppTimerManager.getInstance()
                        .getStatus()) {
            // Saves the open span before this instance goes away, and bindService(null) detaches
            // it so later manager calls skip it.
            this.stopTiming();
            Intent intent = new Intent();
            AppTimerManager.getInstance().bindService(null);
            intent.setClass(this, AppOnlineService.class);
            startService(intent);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppTimerManager.log("hash code: " + this.hashCode());
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppTimerManager.log("hash code: " + this.hashCode());
        return binder;
    }

}
