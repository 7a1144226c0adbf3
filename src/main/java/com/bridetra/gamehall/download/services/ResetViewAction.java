/*
 * Returns a download button to its idle state: it hides the progress bar, restores the download
 * text and background, re-enables clicks, then broadcasts the path's cancellation.
 */
package com.bridetra.gamehall.download.services;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;

class ResetViewAction implements DownloadAction {
    private final ProgressBar progressBar;
    private final TextView textView;
    private final String path;

    ResetViewAction(ProgressBar progressBar, TextView textView, final String path) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.path = path;
    }

    public void apply() {
        if (null != progressBar) {
            // INVISIBLE keeps the bar's layout space, so surrounding views do not shift.
            progressBar.setVisibility(View.INVISIBLE);
        }
        // Unlike the progress bar, the text view is not null-checked here.
        textView.setText(R.string.act_detail_award_btn_download);
        textView.setBackgroundResource(R.drawable.detail_bottom_dw);
        textView.setClickable(true);
        DownloadHelper.broadcastCancelled(path);
    }
}
