/*
 * Share listener that closes the FullScreenPicViewer once sharing ends, whether it succeeded or
 * failed.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.ui.share.ShareListener;

class FullScreenCloseListener implements ShareListener {
    final FullScreenPicViewer activity;

    FullScreenCloseListener(FullScreenPicViewer activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onFailure() {
        activity.finish();
    }

}
