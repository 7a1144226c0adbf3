package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's BaseResponse (obfuscated name e): the error code in b (0 = OK).
 */
public class e {
    public int b;
}
