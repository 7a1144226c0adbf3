/*
 * Validates and sends the QiangSuccessActivity form when submit is clicked. Without a network it
 * only shows a toast. Otherwise it reads name, ID number and phone, rejects any value containing
 * whitespace, and checks the ID number with IdCardValidator. If the check passes, it sends all
 * three with actId through queryByFourStrings and logs a stat event; the reply goes to
 * SubmitResponseHandler.
 */
package com.bridetra.gamehall.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.utils.IdCardValidator;

import java.text.ParseException;

class QiangSuccessSubmitListener implements View.OnClickListener {
    final QiangSuccessActivity activity;

    QiangSuccessSubmitListener(QiangSuccessActivity qiangSuccessActivity) {
        this.activity = qiangSuccessActivity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkProxy.isNetworkAvailable(this.activity)) {
            String name = this.activity.nameField.getText().toString();
            // The ID number is read from addressField, and that text is what gets validated and
            // sent.
            String idNumber = this.activity.addressField.getText().toString();
            String phone = this.activity.phoneField.getText().toString();
            if (this.activity.hasWhitespace(name) || this.activity.hasWhitespace(idNumber) || this.activity.hasWhitespace(phone)) {
                Toast.makeText(this.activity, "资料不可以包含空格哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            // a non-empty result describes why the ID number is invalid
            String validationError = null;
            // A ParseException is handled like an invalid number: the same toast is shown and no
            // request is sent.
            try {
                validationError = IdCardValidator.validate(idNumber);
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "身份证号不可以乱写哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(validationError)) {
                NetRequestManager.getInstance().queryByFourStrings(this.activity.actId, name, idNumber, phone, new SubmitResponseHandler(this));
                StatEvents.logQiangCommitClick(this.activity);
                return;
            } else {
                Toast.makeText(this.activity, "身份证号不可以乱写哦~", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when the network check fails, since every other branch returns.
        Toast.makeText(this.activity, "网络不给力", Toast.LENGTH_SHORT).show();
    }
}
