package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's SendMessageToWeiboRequest (obfuscated name j): transaction in a,
 * message in b.
 */
public class j {
    public String a;
    public com.sina.weibo.sdk.api.h b;
}
