/*
 * Stores the prize response on the dialog, charges one spin, finds the wheel label whose tag
 * equals the prize id, and decides whether to stop at slot three now. Errors go to
 * PrizeErrorRunnable on the main looper.
 */
package com.bridetra.gamehall.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.PrizeResultResponse;
import com.bridetra.gamehall.app.UserSession;

class PrizeResultCallback implements ResponseCallback {
    PrizeResultCallback(final PrizeRequestTask prizeRequestTask) {
        this.task = prizeRequestTask;
    }

    final PrizeRequestTask task;

    @Override
    public void onResult(BaseResult result) {
        task.dialog.prizeResult = (PrizeResultResponse) result;

        // Free spins are used first; beans are charged only when none remain and the balance is
        // positive, and the result is copied to UserSession. Example: 30 beans at a cost of 10
        // leaves 20.
        if (task.dialog.freeSpins > 0) {
            task.dialog.freeSpins--;
        } else if (task.dialog.kuBeans > 0) {
            task.dialog.kuBeans -= task.dialog.kuDouPerSpin;
            UserSession.getInstance().setKudou(task.dialog.kuBeans);
        }

        // Index 3, the no-prize value, is skipped; the scan stops at the first untagged label, and
        // a match stores its index and the prize name.
        for (int i = 0; i < task.dialog.prizeLabels.size(); i++) {
            if (i == 3)
                continue;

            TextView prizeView = task.dialog.prizeLabels.get(i);
            if (prizeView.getTag() == null)
                break;

            if (task.dialog.prizeResult.getPrizeid() == Integer.valueOf(
                    task.dialog.prizeLabels.get(i).getTag().toString())
                    .intValue()) {
                task.dialog.maxPrizeCount = i;

                task.dialog.pendingMessage = task.dialog.prizeResult
                        .getPrizename();
                break;
            }
        }

        task.dialog.wheelImage.setOnClickListener(task.dialog.clickListener);

        // A stop at slot three happens for index -1, or for 3 when the prize id isn't -1; other
        // indexes are left to SpinEndListener.
        if (task.dialog.maxPrizeCount == -1) {
            task.dialog.spinToSlotThree();
        } else if (task.dialog.prizeResult.getPrizeid() != -1) {
            if (task.dialog.maxPrizeCount == 3) {
                task.dialog.spinToSlotThree();
            }
        }
    }

    @Override
    public void onError(int operation, int subOperation, int errcode,
            String errmsg) {
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new PrizeErrorRunnable(this, errcode));
    }
}
