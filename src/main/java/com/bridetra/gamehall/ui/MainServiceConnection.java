/*
 * Service connection for MainActivity whose connect and disconnect callbacks are both empty, so
 * binding through it leaves the activity untouched and the activity field is never read.
 */
package com.bridetra.gamehall.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }
}
