/*
 * A third copy of the ButtonStateWatcher logic for another field. After each edit it enables or
 * disables the activity's submit button according to allFieldsFilled and switches the fill-up
 * label between two colors.
 */
package com.bridetra.gamehall.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.utils.ColorUtils;

class ButtonStateWatcher3 implements TextWatcher {
    final QiangSuccessActivity activity;

    ButtonStateWatcher3(QiangSuccessActivity qiangSuccessActivity) {
        this.activity = qiangSuccessActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both branches write the button and the label, so a field emptied after the form was
        // complete disables the button again.
        if (this.activity.allFieldsFilled()) {
            ((TextView) this.activity.findViewById(R.id.activity_qgsuc_fillup)).setTextColor(ColorUtils.parseColor("fedb7f"));
            this.activity.submitButton.setEnabled(true);
            return;
        }
        this.activity.submitButton.setEnabled(false);
        ((TextView) this.activity.findViewById(R.id.activity_qgsuc_fillup)).setTextColor(ColorUtils.parseColor("787878"));
    }
}
