/*
 * Callback for the request that starts a spin. A successful result posts SpinStartRunnable to the
 * main looper, which calls fetchPrize and starts the wheel animation. Any error, whatever its
 * code, re-enables the spin button, shows the session-expired toast and opens SwitchUserActivity.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.SwitchUserActivity;

class PrizeFailureCallback implements ResponseCallback {
    PrizeFailureCallback(final LuckyWheelDialog luckyWheelDialog) {
        dialog = luckyWheelDialog;
    }

    final LuckyWheelDialog dialog;

    @Override
    public void onResult(BaseResult result) {
        // Posting to the main looper keeps the animation and view changes on the UI thread,
        // whichever thread delivers the result.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new SpinStartRunnable(this));
    }

    @Override
    public void onError(int operation, int subOperation, int errcode,
            String errmsg) {
        dialog.spinButton.setEnabled(true);
        dialog.spinButton.setBackgroundResource(R.drawable.lottery_shake_bg);
        Toast.makeText(GameHallApplication.getInstance().getApplicationContext(), R.string.session_id_expired,
                1000).show();
        Intent intent = new Intent(dialog.activity,
                SwitchUserActivity.class);
        dialog.activity.startActivity(intent);
    }
}
