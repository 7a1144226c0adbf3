package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.a.a in the jar, where that
 * name is also a package, so Java source names it a_2): a user's access token and when it expires.
 */
public class a_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime = 0;

    /**
     * parseAccessToken: reads the authorization result; expires_in is in seconds from now.
     */
    public static a_2 a(Bundle bundle) {
        a_2 accessToken = new a_2();
        accessToken.a(bundle.getString("uid", ""));
        accessToken.b(bundle.getString("access_token", ""));
        String expiresIn = bundle.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn) && !expiresIn.equals("0")) {
            accessToken.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
        return accessToken;
    }

    /**
     * isSessionValid
     */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long d() {
        return expiresTime;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
