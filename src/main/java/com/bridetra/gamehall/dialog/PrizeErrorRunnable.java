/*
 * Runs on the main thread after a prize request fails. It reacts to the error code and then always
 * calls spinToSlotThree on the wheel dialog. Code 1004 shows the session-expired toast and opens
 * SwitchUserActivity. Code 1035 shows the spin panel (the one LotteryButtonListener shows when
 * spins and beans run out) and hides the hint, prize and failure views. Other codes only trigger
 * the final call.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.ui.SwitchUserActivity;

class PrizeErrorRunnable implements Runnable {
    PrizeErrorRunnable(final PrizeResultCallback prizeResultCallback,
            final int errcode) {
        this.callback = prizeResultCallback;

        this.code = errcode;
    }

    private final int code;

    final PrizeResultCallback callback;

    @Override
    public void run() {
        switch (code) {
        case 1004:
            // The toast uses the application context, while the intent is started from the
            // dialog's activity.
            Toast.makeText(
                    GameHallApplication.getInstance().getApplicationContext(),
                    R.string.session_id_expired, Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(callback.task.dialog.activity,
                    SwitchUserActivity.class);
            callback.task.dialog.activity.startActivity(intent);
            break;
        case 1035:
            callback.task.dialog.hintText.setVisibility(View.GONE);
            callback.task.dialog.spinLayout.setVisibility(View.VISIBLE);
            callback.task.dialog.prizeLayout.setVisibility(View.GONE);
            callback.task.dialog.findViewById(R.id.spin_result_failed)
                    .setVisibility(View.GONE);
            break;
        default:
            break;
        }
        callback.task.dialog.spinToSlotThree();
    }
}
