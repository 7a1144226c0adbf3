/*
 * Final step of the wait path, posted 1.2 s after QiangGouWaitRunnable shows frame three. It
 * closes the loading dialog and opens WXEntryActivity with extras marking a failed result.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;

import com.bridetra.gamehall.wxapi.WXEntryActivity;

class QiangGouFailRunnable implements Runnable {
    final QiangGouWaitRunnable owner;

    QiangGouFailRunnable(QiangGouWaitRunnable qiangGouWaitRunnable) {
        this.owner = qiangGouWaitRunnable;
    }

    @Override
    public void run() {
        // Nulling the field after dismissing lets later steps build a fresh dialog instead of
        // reusing a closed one.
        if (this.owner.owner.activity.grabApi != null) {
            this.owner.owner.activity.grabApi.dismiss();
            this.owner.owner.activity.grabApi = null;
        }
        Intent intent = new Intent(this.owner.owner.activity, WXEntryActivity.class);
        intent.putExtra("fromqianggou", true);
        intent.putExtra("qiangresult", false);
        intent.putExtra("fromqiangresult", true);
        this.owner.owner.activity.startActivity(intent);
    }
}
