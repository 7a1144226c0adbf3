/*
 * Runs 60 s after error code 1036 or 1037. It moves the loading dialog to frame three, creating
 * and showing one first if grabApi is null, then posts QiangGouTimeoutDialogRunnable.
 */
package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.gamehall.dialog.LoadingDialog;

class QiangGouTimeoutRunnable implements Runnable {
    final QiangGouResponseHandler owner;

    QiangGouTimeoutRunnable(QiangGouResponseHandler qiangGouResponseHandler) {
        this.owner = qiangGouResponseHandler;
    }

    @Override
    public void run() {
        if (this.owner.activity.grabApi != null) {
            this.owner.activity.grabApi.showFrameThree();
        } else {
            this.owner.activity.grabApi = new LoadingDialog(this.owner.activity);
            this.owner.activity.grabApi.showLoading();
            this.owner.activity.grabApi.showFrameThree();
        }
        // The 1.2 s delay keeps frame three visible before the next step dismisses the dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new QiangGouTimeoutDialogRunnable(this), 1200);
    }
}
