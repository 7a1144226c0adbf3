/*
 * Runs 60 s after a result with prizeid -1. It moves the loading dialog to frame three, creating
 * one if needed, then posts QiangGouFailRunnable 1.2 s later.
 */
package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.gamehall.dialog.LoadingDialog;

class QiangGouWaitRunnable implements Runnable {
    final QiangGouResponseHandler owner;

    QiangGouWaitRunnable(QiangGouResponseHandler qiangGouResponseHandler) {
        this.owner = qiangGouResponseHandler;
    }

    @Override
    public void run() {
        if (this.owner.activity.grabApi != null) {
            this.owner.activity.grabApi.showFrameThree();
        } else {
            // Builds a new dialog when grabApi was cleared during the wait, so frame three can
            // still be shown.
            this.owner.activity.grabApi = new LoadingDialog(this.owner.activity);
            this.owner.activity.grabApi.showLoading();
            this.owner.activity.grabApi.showFrameThree();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new QiangGouFailRunnable(this), 1200);
    }
}
