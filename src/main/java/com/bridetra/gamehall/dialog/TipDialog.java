/*
 * One-button dialog built from the managerDialog style and the tip_dialog layout; its confirm_btn
 * view closes it through a TipDialogCloseListener that calls dismiss.
 */
package com.bridetra.gamehall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bridetra.gamehall.R;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context, R.style.managerDialog);
        setContentView(R.layout.tip_dialog);
        confirmButton = (TextView) this.findViewById(R.id.confirm_btn);

        confirmButton.setOnClickListener(new TipDialogCloseListener(this));

    }

    private TextView confirmButton;

}
