package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's IWeiboHandler.Response (obfuscated name h): onResponse.
 */
public interface h {
    void a(e response);
}
