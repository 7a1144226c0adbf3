/*
 * Receives the reply to the form sent by QiangSuccessSubmitListener. A result tagged 1601 opens
 * WXEntryActivity with extras marking a successful result and finishes the form screen. Errors
 * only show a retry toast.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.wxapi.WXEntryActivity;

class SubmitResponseHandler implements ResponseCallback {
    final QiangSuccessSubmitListener owner;

    SubmitResponseHandler(QiangSuccessSubmitListener qiangSuccessSubmitListener) {
        this.owner = qiangSuccessSubmitListener;
    }

    @Override
    public void onResult(BaseResult baseResult) {
        // Any other tag is ignored, leaving the form open with no message. getTag must not return
        // null, or equals throws.
        if (baseResult.getTag().equals("1601")) {
            Intent intent = new Intent(this.owner.activity, WXEntryActivity.class);
            intent.putExtra("fromqianggou", true);
            intent.putExtra("qiangresult", true);
            intent.putExtra("fromqiangresult", true);
            this.owner.activity.startActivity(intent);
            this.owner.activity.finish();
        }
    }

    @Override
    public void onError(int requestId, int resultCode, int errorCode, String message) {
        Toast.makeText(this.owner.activity, "上传资料失败，请重试~", Toast.LENGTH_SHORT).show();
    }
}
