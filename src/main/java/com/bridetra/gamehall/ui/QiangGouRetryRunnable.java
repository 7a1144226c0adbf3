/*
 * Posted 10 s after error code 1062, it sends the request again through the activity's submitGrab.
 */
package com.bridetra.gamehall.ui;

class QiangGouRetryRunnable implements Runnable {
    final QiangGouResponseHandler owner;

    QiangGouRetryRunnable(QiangGouResponseHandler qiangGouResponseHandler) {
        this.owner = qiangGouResponseHandler;
    }

    @Override
    public void run() {
        this.owner.activity.submitGrab();
    }
}
