/*
 * Runnable that takes the touch view off MainActivity's window and then picks the next screen. A
 * first install or new version gets the guide pages. Otherwise the user dialog is shown, and sync
 * is scheduled only when the network is available.
 */
package com.bridetra.gamehall.ui;

import android.view.ViewGroup;

import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.views.FixTouchView;

class RemoveTouchViewTask implements Runnable {
    final MainActivity activity;
    private final FixTouchView touchView;

    RemoveTouchViewTask(MainActivity activity, FixTouchView fixtouchview) {

        this.activity = activity;
        touchView = fixtouchview;
    }

    @Override
    public void run() {
        // If the window or decor view is null the removal is skipped, but the screen choice below
        // still runs.
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(touchView);
        }

        MainActivity.shouldShowGuide();

        if (activity.isFirstInstallOrNewVersion()) {
            //首次安装或者新版本
            activity.showGuidePages();
        } else {
            activity.showUserDialog();

            if (NetworkProxy.isNetworkAvailable(activity)) {
                activity.scheduleSync();
            }
        }
    }
}
