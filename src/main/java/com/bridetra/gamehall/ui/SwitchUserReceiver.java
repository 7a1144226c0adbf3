/*
 * Reads the result code of a broadcast sent for SwitchUserActivity. On RESULT_OK it sets the
 * cancel state to "init" and runs the activity's delayedTask on a new thread. Otherwise it
 * dismisses a showing loading dialog, cancels pending requests and toasts a server error; any
 * exception is caught and printed.
 */
package com.bridetra.gamehall.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.R;

class SwitchUserReceiver extends BroadcastReceiver {
    final SwitchUserActivity activity;

    SwitchUserReceiver(SwitchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (this.getResultCode() == Activity.RESULT_OK) {
                activity.setCancelState("init");
                // delayedTask runs off the main thread, and the receiver returns without waiting
                // for it.
                new Thread(activity.delayedTask).start();
            } else {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.cancelRequests();
                Toast.makeText(activity.getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
