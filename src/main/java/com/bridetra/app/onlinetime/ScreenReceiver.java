package com.bridetra.app.onlinetime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen events for the online-time service: the screen going off stops the count, the user
 * unlocking the screen starts it again while the app (or the game it launched) is on top.
 */
public class ScreenReceiver extends BroadcastReceiver {
    private final AppOnlineService service;

    public ScreenReceiver(AppOnlineService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.stopIfStarted();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)
                && AppTimerManager.getInstance().isAppForeground(context)) {
            service.startTiming();
        }
    }
}
