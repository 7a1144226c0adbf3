package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (obfuscated name l): transaction
 * in a, message in b.
 */
public class l {
    public String a;
    public com.sina.weibo.sdk.api.i b;
}
