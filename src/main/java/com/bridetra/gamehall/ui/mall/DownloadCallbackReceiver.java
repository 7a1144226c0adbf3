/*
 * Applies download-callback broadcasts to the item open in the mall dialog, ignoring any broadcast
 * whose url differs from that item's game url. A type extra of 0 updates the progress bar, 1
 * installs the downloaded file and marks the bar complete, and 9 passes the intent to the download
 * error handler. Any other value, including the -1 default, is dropped.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.gamehall.download.services.DownloadHelper;

class DownloadCallbackReceiver extends BroadcastReceiver {
    final MallActivity activity;
    DownloadCallbackReceiver(MallActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The activity registers this receiver with a filter for just this action.
            if (intent.getAction().equals("com.bridetra.gamehall.download.callback")) {
                int type = intent.getIntExtra("type", -1);
                String downloadURL = intent.getStringExtra("url");

                activity.logEvent("URL: " + downloadURL);
                // selectedItem is null once the dialog has been dismissed, so callbacks that
                // arrive after that are dropped here.
                if (downloadURL != null && activity.selectedItem != null) {
                    MallPropItem item = (MallPropItem) activity.selectedItem.getTag();

                    // 确保是当前下载的game
                    if (item != null && downloadURL.equals(item.getGmUrl())) {
                        switch (type) {
                            case 0:
                                // 显示进度
                                int progress = Integer.valueOf(intent.getStringExtra("process_progress"));
                                activity.logEvent("progress: " + progress);

                                // 显示活动进度条
                                activity.progressController.setProgress(progress);

                                break;

                            case 1:
                                // 显示已完成提示
                                DownloadHelper.installFromUrl(activity, downloadURL);

                                // 显示进度条提示
                                activity.progressController.showCompleted();

                                break;

                            case 9:
                                // 下载失败
                                DownloadHelper.handleDownloadError(activity, intent);
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
