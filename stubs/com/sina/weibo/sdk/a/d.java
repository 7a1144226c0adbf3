package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's WeiboAuthListener (obfuscated name d): onCancel, onComplete and
 * onWeiboException.
 */
public interface d {
    void a();

    void a(Bundle values);

    void a(WeiboException e);
}
