package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WeiboMultiMessage (obfuscated name i): text in a_3, image in b.
 */
public class i {
    public TextObject a_3;
    public ImageObject b;
}
