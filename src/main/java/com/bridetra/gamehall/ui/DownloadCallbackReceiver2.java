/*
 * Reacts to download-service callback broadcasts for CheckUpdateActivity. Type 1 opens the
 * finished file and hides the progress bar, type 0 moves the bar to the reported progress, and
 * type 9 hands the intent to DownloadHelper's error handling.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridetra.gamehall.download.services.DownloadHelper;

class DownloadCallbackReceiver2 extends BroadcastReceiver {
    /**
     * No constructor sets this; it must be assigned before a broadcast of type 1, 0 or 9 arrives,
     * since those branches all use it.
     */
    CheckUpdateActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null
                || !intent.getAction().equals(
                "com.bridetra.gamehall.download.callback")) {
            return;
        }
        // A missing type reads as -1 and falls to default, which does nothing.
        int state = intent.getIntExtra("type", -1);
        String apkUrl = intent
                .getStringExtra("url");
        switch (state) {
            case 1:
                DownloadHelper.openDownloadedFile(activity, apkUrl);
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 0:
                String processProgress = intent
                        .getStringExtra("process_progress");
                // Progress arrives as a string, and a non-numeric value throws
                // NumberFormatException here.
                int progress = Integer.valueOf(processProgress);
                activity.progressBar.setProgress(progress);
                break;
            case 9:
                DownloadHelper.handleDownloadError(activity, intent);
                break;
            default:
                break;

        }
    }
}
