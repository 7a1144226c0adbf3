/*
 * Re-checks a QiangSuccessActivity's form after every edit to a watched field and sets its submit
 * button and fill-up label to match. The two empty callbacks are there only because TextWatcher
 * requires them.
 */
package com.bridetra.gamehall.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.utils.ColorUtils;

class ButtonStateWatcher implements TextWatcher {
    final QiangSuccessActivity activity;

    ButtonStateWatcher(QiangSuccessActivity qiangSuccessActivity) {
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
        // This runs on each edit, so the button always reflects the latest text. The label is
        // looked up by id every time rather than kept in a field.
        if (this.activity.allFieldsFilled()) {
            ((TextView) this.activity.findViewById(R.id.activity_qgsuc_fillup)).setTextColor(ColorUtils.parseColor("fedb7f"));
            this.activity.submitButton.setEnabled(true);
            return;
        }
        this.activity.submitButton.setEnabled(false);
        ((TextView) this.activity.findViewById(R.id.activity_qgsuc_fillup)).setTextColor(ColorUtils.parseColor("787878"));
    }
}
