/*
 * Holds the sender address and joined body of one incoming SMS broadcast for BindPhoneActivity's
 * messageHandler.
 */
package com.bridetra.gamehall.ui;

class SmsInfo {
    final BindPhoneActivity activity;
    public String address;
    public String body;

    SmsInfo(BindPhoneActivity activity) {
        this.activity = activity;
    }
}
