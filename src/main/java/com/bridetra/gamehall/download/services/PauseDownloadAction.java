/*
 * Click action that starts a download for the stored path and name, but only while DownloadConfig
 * reports the SD card ready. When ready, it sets DownloadHelper.dialogShown, shows the progress
 * bar reset to zero and starts the download through DownloadHelper. It then switches the text view
 * to the pause label. When not ready, it shows the SD error toast instead.
 */
package com.bridetra.gamehall.download.services;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.ui.ToastUtil;

class PauseDownloadAction implements ClickAction {
    private final ProgressBar progressBar;
    private final String path;
    private final String name;
    private final TextView textView;
    private final Context context;

    PauseDownloadAction(ProgressBar progressBar, final String path, final String name, TextView textView, Context context) {
        this.progressBar = progressBar;
        this.path = path;
        this.name = name;
        this.textView = textView;
        this.context = context;
    }

    public void apply() {
        if (DownloadConfig.isSdCardReady()) {
            // The shared dialogShown flag is set before the download starts, so DownloadHelper
            // sees it during startDownload.
            DownloadHelper.dialogShown = true;
            if (null != progressBar) {
                progressBar.setVisibility(View.VISIBLE);
                // Resetting to 0 keeps a bar reused from an earlier download from showing stale
                // progress.
                progressBar.setProgress(0);
            }
            DownloadHelper.startDownload(path, progressBar, name);
            if (null != textView) {
                textView.setText("暂停");
            }
        }
        else {
            ToastUtil.showToast(context, context.getString(R.string.sd_error));
        }
    }
}
