/*
 * Handler for BindPhoneActivity that runs on a message with what 0 carrying an SmsInfo. It finds
 * the first run of four digits in the SMS body and writes it into the bind or unbind code field.
 */
package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.bridetra.gamehall.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VerifyCodeHandler extends Handler {
    final BindPhoneActivity activity;

    VerifyCodeHandler(BindPhoneActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 接收到新短信
            case 0:
                if (msg.obj != null) {
                    SmsInfo smsInfo = (SmsInfo) msg.obj;

                    // find() takes the first four consecutive digits: for the body "code 123456",
                    // group() is "1234". A body with no such run changes nothing.
                    Pattern p = Pattern.compile("\\d{4}");
                    Matcher m = p.matcher(smsInfo.body);
                    if (m.find()) {
                        // When isUnbound is true the bind code field is filled; otherwise the
                        // unbind code field is.
                        if (activity.isUnbound) {
                            ((EditText) activity.findViewById(R.id.bind_phone_code))
                                    .setText(m.group());
                        } else {
                            ((EditText) activity.findViewById(R.id.unbind_phone_code))
                                    .setText(m.group());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
