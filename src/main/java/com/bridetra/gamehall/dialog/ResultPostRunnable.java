/*
 * Main-thread step that passes the wheel-info response, and the view captured when the request was
 * made, to the dialog's applyWheelInfo.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.netresponse.BaseResult;

class ResultPostRunnable implements Runnable {
    ResultPostRunnable(final ResultRequestCallback callback,
            final BaseResult baseResult, final View resultView) {
        this.callback = callback;
        result = baseResult;
        view = resultView;
    }

    private final BaseResult result;

    /**
     * The view is carried unchanged from ResultRequestTask through ResultRequestCallback.
     */
    private final View view;

    final ResultRequestCallback callback;

    @Override
    public void run() {
        callback.task.dialog.applyWheelInfo(this.result, view);
    }
}
