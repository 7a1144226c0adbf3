/*
 * Click listener that dismisses the TipDialog it was given; TipDialog attaches one to its confirm
 * button.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class TipDialogCloseListener implements android.view.View.OnClickListener {
    TipDialogCloseListener(final TipDialog tipDialog) {
        this.dialog = tipDialog;
    }

    final TipDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
