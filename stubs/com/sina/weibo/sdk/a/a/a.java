package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's SsoHandler (obfuscated name a) and the Weibo app's login. No
 * Weibo app or Weibo web login runs here: when the stand-in Weibo app is installed
 * (i.setAppInstalled) the user is taken to accept at once and the listener gets a fresh token
 * valid for 30 days; otherwise the listener gets a WeiboException.
 */
public class a {
    private final Activity activity;
    private final b authInfo;

    public a(Activity activity, b authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * authorize
     */
    public void a(d listener) {
        if (!i.isAppInstalled()) {
            listener.a(new WeiboException("Weibo is not installed"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(1000000 + new Random().nextInt(9000000)));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(30L * 24 * 60 * 60));
        listener.a(values);
    }

    /**
     * authorizeCallBack: the login above answers at once, so no activity result comes back to it.
     */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
