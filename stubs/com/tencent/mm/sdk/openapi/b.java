package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's BaseResp (obfuscated name b): the answer WeChat gives to a
 * request, with its error code in a (0 = OK).
 */
public class b {
    public int a;
}
