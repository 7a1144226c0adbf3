/*
 * Handles the server's reply to the request made from QiangGouActivity and drives its loading
 * dialog, grabApi, through delayed steps posted on the main looper. A result with a prize leads to
 * QiangSuccessRunnable. A result with prizeid -1 leads to QiangGouWaitRunnable and then
 * QiangGouFailRunnable. Errors are routed by code to login, a result dialog, the timeout chain,
 * phone binding, a share dialog or a retry.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.dialog.LoadingDialog;
import com.bridetra.gamehall.dialog.QiangResultDialog;
import com.bridetra.gamehall.dialog.QiangShareDialog;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.SnapUpResult;

class QiangGouResponseHandler implements ResponseCallback {
    final QiangGouActivity activity;

    QiangGouResponseHandler(QiangGouActivity qiangGouActivity) {
        this.activity = qiangGouActivity;
    }

    @Override
    public void onResult(BaseResult baseResult) {
        // deduct the spent amount from the locally cached balance
        int kudou = UserSession.getInstance().getKudou();
        // The deduction is skipped when kudou is below grabTitle, so the balance never goes
        // negative. For example, with grabTitle "80" a balance of 50 stays 50 and a balance of 100
        // becomes 20. Integer.valueOf throws NumberFormatException if grabTitle is not a decimal
        // integer.
        if (kudou >= Integer.valueOf(this.activity.grabTitle).intValue()) {
            UserSession.getInstance().setKudou(kudou - Integer.valueOf(this.activity.grabTitle).intValue());
        }
        // prizeid -1 takes the waiting path: a new loading dialog stays up for 60 s before
        // QiangGouWaitRunnable runs.
        if (((SnapUpResult) baseResult).prizeid == -1) {
            this.activity.grabApi = new LoadingDialog(this.activity);
            this.activity.grabApi.showLoading();
            new Handler(Looper.getMainLooper()).postDelayed(new QiangGouWaitRunnable(this), 60000);
            return;
        }
        // Any other prizeid replaces grabApi with a dialog showing frame two, and the success step
        // runs 1.2 s later with this same result.
        this.activity.grabApi = new LoadingDialog(this.activity);
        this.activity.grabApi.showLoading();
        this.activity.grabApi.showFrameTwo();
        new Handler(Looper.getMainLooper()).postDelayed(new QiangSuccessRunnable(this, baseResult), 1200);
    }

    @Override
    public void onError(int requestId, int resultCode, int errorCode, String message) {
        switch (errorCode) {
            case 1004:
                ToastUtil.showToast(this.activity, "请先登录账号");
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SwitchUserActivity.class));
                return;
            case 1035:
                QiangResultDialog qiangResultDialog = new QiangResultDialog(this.activity);
                qiangResultDialog.setCountFormat(this.activity.grabTitle);
                qiangResultDialog.showDialog();
                return;
            // Deducts the balance the same way as onResult before sharing the 1037 path below.
            case 1036:
                int kudou = UserSession.getInstance().getKudou();
                if (kudou >= Integer.valueOf(this.activity.grabTitle).intValue()) {
                    UserSession.getInstance().setKudou(kudou - Integer.valueOf(this.activity.grabTitle).intValue());
                }
                // falls through
            case 1037:
                this.activity.grabApi = new LoadingDialog(this.activity);
                this.activity.grabApi.showLoading();
                new Handler(Looper.getMainLooper()).postDelayed(new QiangGouTimeoutRunnable(this), 60000);
                return;
            case 1039:
                Intent intent = new Intent(this.activity, BindPhoneActivity.class);
                intent.putExtra("isfromqianggou", true);
                this.activity.startActivity(intent);
                return;
            case 1040:
                QiangShareDialog qiangShareDialog = new QiangShareDialog(this.activity);
                qiangShareDialog.setMessage(this.activity.getResources().getText(R.string.qgshop_haofu).toString());
                qiangShareDialog.setShareEnabled(false);
                qiangShareDialog.showDialog();
                return;
            // Calls submitGrab again after 10 s. A dialog is created only when grabApi is null, so
            // repeated retries keep reusing one dialog.
            case 1062:
                new Handler(Looper.getMainLooper()).postDelayed(new QiangGouRetryRunnable(this), 10000);
                if (this.activity.grabApi == null) {
                    this.activity.grabApi = new LoadingDialog(this.activity);
                    this.activity.grabApi.showLoading();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
