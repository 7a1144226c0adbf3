/*
 * Click listener that finishes the QiangSuccessActivity it was built with, closing that screen.
 */
package com.bridetra.gamehall.ui;

import android.view.View;

class QiangSuccessCloseListener implements View.OnClickListener {
    final QiangSuccessActivity activity;

    QiangSuccessCloseListener(QiangSuccessActivity qiangSuccessActivity) {
        this.activity = qiangSuccessActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
