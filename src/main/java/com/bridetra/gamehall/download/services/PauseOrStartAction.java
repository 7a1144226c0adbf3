/*
 * Click action that, when the SD card is ready, sets DownloadHelper.dialogShown, makes the
 * progress bar visible and calls DownloadHelper.removeDownload for the path. It then sets the text
 * view to the pause label. Unlike the start actions, it keeps the bar's current progress. Without
 * a ready card it only shows the SD error toast.
 */
package com.bridetra.gamehall.download.services;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.ui.ToastUtil;

class PauseOrStartAction implements ClickAction {
    private final ProgressBar progressBar;
    private final String path;
    private final TextView textView;
    private final Context context;

    PauseOrStartAction(ProgressBar progressBar, final String path, TextView textView, Context context) {
        this.progressBar = progressBar;
        this.path = path;
        this.textView = textView;
        this.context = context;
    }

    public void apply() {
        if (DownloadConfig.isSdCardReady()) {
            DownloadHelper.dialogShown = true;
            if (null != progressBar) {
                // The progress value is left as is, unlike the actions that reset it to 0.
                progressBar.setVisibility(View.VISIBLE);
            }
            DownloadHelper.removeDownload(path, progressBar);
            if (null != textView) {
                textView.setText("暂停");
            }
        }
        else {
            ToastUtil.showToast(context, context.getString(R.string.sd_error));
        }
    }
}
