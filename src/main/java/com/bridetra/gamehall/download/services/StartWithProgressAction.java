/*
 * Click action that, when the SD card is ready, sets DownloadHelper.dialogShown, shows the
 * progress bar reset to zero and starts the download for the path and name. It leaves any text
 * view unchanged. Without a ready card it shows the SD error toast instead.
 */
package com.bridetra.gamehall.download.services;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.ui.ToastUtil;

class StartWithProgressAction implements ClickAction {
    private final ProgressBar progressBar;
    private final String path;
    private final String name;
    private final Context context;

    StartWithProgressAction(ProgressBar progressBar, final String path, final String name, Context context) {
        this.progressBar = progressBar;
        this.path = path;
        this.name = name;
        this.context = context;
    }

    public void apply() {
        if (DownloadConfig.isSdCardReady()) {
            DownloadHelper.dialogShown = true;
            if (null != progressBar) {
                progressBar.setVisibility(View.VISIBLE);
                // Resetting to 0 clears any progress left on a reused bar.
                progressBar.setProgress(0);
            }
            DownloadHelper.startDownload(path, progressBar, name);
        }
        else {
            ToastUtil.showToast(context, context.getString(R.string.sd_error));
        }
    }
}
