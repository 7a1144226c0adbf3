/*
 * Last step of the timeout chain, run 1.2 s after QiangGouTimeoutRunnable shows frame three. It
 * closes and clears the loading dialog, then shows a QiangShareDialog with the qgshop_wyxk text
 * and sharing enabled.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.dialog.QiangShareDialog;

class QiangGouTimeoutDialogRunnable implements Runnable {
    final QiangGouTimeoutRunnable owner;

    QiangGouTimeoutDialogRunnable(QiangGouTimeoutRunnable qiangGouTimeoutRunnable) {
        this.owner = qiangGouTimeoutRunnable;
    }

    @Override
    public void run() {
        // The null check skips the dismissal when another step has already cleared the dialog.
        if (this.owner.owner.activity.grabApi != null) {
            this.owner.owner.activity.grabApi.dismiss();
            this.owner.owner.activity.grabApi = null;
        }
        QiangShareDialog qiangShareDialog = new QiangShareDialog(this.owner.owner.activity);
        qiangShareDialog.setMessage(this.owner.owner.activity.getResources().getText(R.string.qgshop_wyxk).toString());
        qiangShareDialog.setShareEnabled(true);
        qiangShareDialog.showDialog();
    }
}
