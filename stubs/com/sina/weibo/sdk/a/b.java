package com.sina.weibo.sdk.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's AuthInfo (obfuscated name b): the app key, redirect URL and scope
 * an authorization asks for.
 */
public class b {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public b(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
