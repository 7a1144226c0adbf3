/*
 * Click action that checks that the SD card is ready, then sets DownloadHelper.dialogShown, shows
 * the progress bar and calls DownloadHelper.removeDownload for the path. It changes no text and
 * keeps the bar's current progress. Without a ready card it shows the SD error toast.
 */
package com.bridetra.gamehall.download.services;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.ui.ToastUtil;

class StartDownloadAction implements ClickAction {
    private final ProgressBar progressBar;
    private final String path;
    private final Context context;

    StartDownloadAction(ProgressBar progressBar, final String path, Context context) {
        this.progressBar = progressBar;
        this.path = path;
        this.context = context;
    }

    public void apply() {
        if (DownloadConfig.isSdCardReady()) {
            DownloadHelper.dialogShown = true;
            if (null != progressBar) {
                progressBar.setVisibility(View.VISIBLE);
            }
            DownloadHelper.removeDownload(path, progressBar);
        }
        else {
            ToastUtil.showToast(context, context.getString(R.string.sd_error));
        }
    }
}
