/*
 * On an SMS_RECEIVED broadcast, rebuilds the message from its PDUs and joins the parts' bodies
 * into one SmsInfo. It then posts that SmsInfo as message 0 to BindPhoneActivity's messageHandler;
 * broadcasts with other actions are ignored.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;

class SmsReceiver extends BroadcastReceiver {
    final BindPhoneActivity activity;

    SmsReceiver(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())){
            StringBuilder body = new StringBuilder();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                SmsMessage[] message = new SmsMessage[pdus.length];
                // A long SMS arrives as several PDUs, and each is decoded separately in array
                // order.
                for (int i = 0; i < pdus.length; i++) {
                    message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                SmsInfo info = new SmsInfo(activity);
                for (SmsMessage m : message) {
                    // The address is overwritten on each part, so the last part's address is kept,
                    // while the bodies are appended in PDU order.
                    info.address = m.getDisplayOriginatingAddress();
                    body.append(m.getDisplayMessageBody());
                }
                info.body = body.toString();
                Message msg = activity.messageHandler.obtainMessage(0);
                msg.obj = info;
                msg.sendToTarget();
            }
        }
    }
}
