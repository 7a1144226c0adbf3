/*
 * Drives CheckUpdateActivity's update screen on the handler's thread. Message 1 shows the download
 * progress reported by ApkDownloadTask, 2 starts installation, and 3 shows the update details and
 * records that an update exists. Message 4 reports a connection error and closes the activity, and
 * other message codes are ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.GeneralUtil;

import java.text.DecimalFormat;

class UpdateHandler extends Handler {
    final CheckUpdateActivity activity;

    UpdateHandler(CheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // statusCode is the percentage the download thread wrote before sending this
                // message, and msg.obj is the byte count so far.
                activity.progressBar.setProgress(activity.statusCode);
                final Integer progress = (Integer) msg.obj;
                activity.progressText.setText(GeneralUtil.formatFileSize(progress));
                // ApkDownloadTask stores the formatted total size in versionName, so this line
                // shows the size next to the progress.
                activity.statusText.setText(String.valueOf(activity.versionName));
                break;
            case 2:
                activity.installApk();
                break;
            case 3:
                UserSession.getInstance().setUpdateAvailable(true);
                UserSession.getInstance().save();

                activity.setContentView(activity.contentView);
                final TextView verView = (TextView) activity.contentView.findViewById(R.id.tv_version_name);
                verView.setText(activity.updateResult.apkversion);
                TextView verInfo = (TextView) activity.contentView.findViewById(R.id.tv_apk_size);
                // apksize is parsed and treated as bytes, then shown in MB with at most two
                // decimals. For example, 3670016 becomes 3.5M and 5242880 becomes 5M, since #.##
                // drops trailing zeros.
                int size = ColorUtils.parseApkSize(activity.updateResult.apksize);
                DecimalFormat format = new DecimalFormat("#.##");
                // Dividing by 1024.0 forces floating-point math, where integer division would
                // truncate 3.5 to 3.
                double sz = size / 1024.0 / 1024.0;
                verInfo.setText(format.format(sz) + "M");

                final TextView verDesc = (TextView) activity.contentView.findViewById(R.id.tv_whats_new_content);
                verDesc.setText(activity.updateResult.description);
                // The broadcast goes through the application context so that receivers outside
                // this activity learn an update is available.
                GameHallApplication.getInstance().sendBroadcast(
                        new Intent("com.bridetra.update.aviable"));
                break;
            case 4:
                // A download failure ends the update screen right after the toast.
                ToastUtil.showToast(activity, activity.getString(R.string.alert_download_connection_error));
                activity.finish();
                break;
        }
    }
}
