/*
 * Receives the wheel setup response. Success posts a ResultPostRunnable to the main looper, so
 * applyWheelInfo runs on the UI thread. Failure shows a message and clears
 * LuckyWheelDialog.isShowing.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.ui.ToastUtil;

class ResultRequestCallback implements ResponseCallback {
    ResultRequestCallback(final ResultRequestTask task,
            final View resultView) {
        this.task = task;
        view = resultView;
    }

    private final View view;

    final ResultRequestTask task;

    @Override
    public void onResult(BaseResult result) {
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new ResultPostRunnable(this, result, view));
    }

    @Override
    public void onError(int operation, int subOperation, int errcode,
            String errmsg) {
        // Error code 1004 shows a login toast and opens SwitchUserActivity, building the intent
        // from the application context; any other code shows one fixed error toast.
        if (errcode == 1004) {
            ToastUtil.showToast(task.dialog.activity, "请先登录账号");
            Intent intent = new Intent(
                    task.dialog.activity.getApplicationContext(),
                    SwitchUserActivity.class);
            task.dialog.activity.startActivity(intent);
        } else {
            Toast.makeText(task.dialog.activity, "下行参数异常",
                    Toast.LENGTH_SHORT).show();
        }
        // The flag is cleared for every error code, while onResult leaves it untouched.
        LuckyWheelDialog.isShowing.set(false);
    }
}
