/*
 * Runnable that starts the home-data query; the callback receives this task so it can reach the
 * activity through task.activity.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.helper.NetRequestManager;

class MainDataTask implements Runnable {
    final MainActivity activity;

    MainDataTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NetRequestManager.getInstance().queryHomeData(new MainDataCallback(this));
    }
}
