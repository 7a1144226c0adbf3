/*
 * Handles the avatar upload result posted as message 1 to HeadPhotoActivity. It dismisses any
 * progress dialog, then calls onAvatarUpdated when msg.obj is "1" or shows a failure toast
 * otherwise, and finishes the activity either way.
 */
package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HeadPhotoHandler extends Handler {
    final HeadPhotoActivity activity;

    HeadPhotoHandler(HeadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                String isSuccess = (String) msg.obj;
                // A null obj counts as failure because equalsIgnoreCase returns false for null;
                // messages with any other what value are ignored.
                if ("1".equalsIgnoreCase(isSuccess)) {

                    activity.onAvatarUpdated();

                } else {
                    Toast.makeText(activity, "头像上传失败，请重试", Toast.LENGTH_SHORT)
                            .show();
                }
                activity.finish();
                break;
        }
    }
}
