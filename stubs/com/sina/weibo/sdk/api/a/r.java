package com.sina.weibo.sdk.api.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's WeiboShareSDK (obfuscated name r).
 */
public class r {
    public static i a(Context context, String appKey) {
        return new i(context, appKey);
    }
}
