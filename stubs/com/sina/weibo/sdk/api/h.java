package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WeiboMessage (obfuscated name h): one media object, in a_3.
 */
public class h {
    public BaseMediaObject a_3;
}
