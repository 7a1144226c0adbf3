/*
 * Drives a download row made of a progress bar and a status label inside a root view supplied
 * through setRootView. setProgress updates the bar and shows the downloading label. showCompleted
 * fills the bar, hides it and shows the completed text. Passing a null root clears every
 * reference, so later calls do nothing until a new root is set.
 */
package com.bridetra.gamehall.ui.mall;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.base.LogHelper;

public class ProgressViewHolder {

    private View rootView = null;
    private TextView statusText = null;
    private ProgressBar progressBar = null;
    private String label = null;

    private void bindViews() {
        this.statusText = (TextView) this.rootView.findViewById(R.id.tv_downloadtip);
        // Resets the label's background each time a new root is bound, matching the background
        // showCompleted applies.
        this.statusText.setBackgroundResource(R.drawable.green_button_with_downloadicon);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.download_progress_bar);
    }

    public void setProgress(int progress) {
        if (this.progressBar != null) {
            // The value is passed straight to the bar, which interprets it against its own
            // maximum.
            this.progressBar.setProgress(progress);
        }
        if (this.statusText != null) {
            this.statusText.setText(this.statusText.getContext().getString(R.string.mall_downloading_label));
        }
    }

    public void showCompleted() {
        if (this.progressBar != null) {
            // Fills the bar to its maximum before hiding it, so if it is shown again later it
            // reads as complete.
            this.progressBar.setProgress(this.progressBar.getMax());
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        if (this.statusText != null) {
            this.statusText.setBackgroundResource(R.drawable.green_button_with_downloadicon);
            this.statusText.setText(R.string.mall_download_completed);
        }
    }

    /**
     * Only logs an error for a null item; it does not throw or change any view.
     */
    public void warnIfNull(MallPropItem item) {
        if (item == null) {
            LogHelper.error(this.getClass().getName(), "MallMainRespGoodItem is NULL!!");
        }
    }

    public void setRootView(View rootView) {
        if (rootView != null) {
            // Rebinds only when the root actually changes, so repeated calls with the same view
            // skip the lookups.
            if ((this.rootView == null) || (!this.rootView.equals(rootView))) {
                this.rootView = rootView;
                this.bindViews();
            }
        } else {
            this.progressBar = null;
            this.statusText = null;
            this.label = null;
            this.rootView = null;
        }
    }
}
