/*
 * Runnable that queries the category list through NetRequestManager, attaching a
 * ResultRequestCallback that carries this task and the result view forward to applyWheelInfo.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.helper.NetRequestManager;

class ResultRequestTask implements Runnable {
    ResultRequestTask(LuckyWheelDialog dialog,
            final View resultView) {
        this.dialog = dialog;
        view = resultView;
    }

    private final View view;

    final LuckyWheelDialog dialog;

    @Override
    public void run() {
        NetRequestManager.getInstance().queryCategoryList(
                new ResultRequestCallback(this, view));
    }
}
