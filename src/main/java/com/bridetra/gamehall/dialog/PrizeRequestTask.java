/*
 * Runnable that asks NetRequestManager for page id 2 and hands the reply to a PrizeResultCallback,
 * which reaches the wheel dialog through this task.
 */
package com.bridetra.gamehall.dialog;

import com.bridetra.gamehall.helper.NetRequestManager;

class PrizeRequestTask implements Runnable {
    PrizeRequestTask(final LuckyWheelDialog dialog) {
        this.dialog = dialog;
    }

    final LuckyWheelDialog dialog;

    @Override
    public void run() {
        NetRequestManager.getInstance().queryPageById(2,
                new PrizeResultCallback(this));
    }
}
