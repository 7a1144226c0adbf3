/*
 * Success step posted 1.2 s after a result with a prize. It shows a toast, closes and clears the
 * loading dialog, and opens QiangSuccessActivity with the prize icon and the activity's grabToken
 * as actid.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.SnapUpResult;

class QiangSuccessRunnable implements Runnable {
    final QiangGouResponseHandler owner;
    private final BaseResult result;

    QiangSuccessRunnable(QiangGouResponseHandler qiangGouResponseHandler, BaseResult baseResult) {
        this.owner = qiangGouResponseHandler;
        this.result = baseResult;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, "恭喜您抢购成功~", Toast.LENGTH_SHORT).show();
        if (this.owner.activity.grabApi != null) {
            this.owner.activity.grabApi.dismiss();
            this.owner.activity.grabApi = null;
        }
        Intent intent = new Intent(this.owner.activity, QiangSuccessActivity.class);
        // The stored result is cast to SnapUpResult here, so the handler must always pass that
        // type.
        intent.putExtra("prizeicon", ((SnapUpResult) this.result).prizeicon);
        intent.putExtra("actid", this.owner.activity.grabToken);
        this.owner.activity.startActivity(intent);
    }
}
