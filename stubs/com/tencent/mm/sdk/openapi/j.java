package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX.Req (obfuscated name j): the message in b, and the
 * scene in c_3 (0 = chat, 1 = Moments).
 */
public class j extends a {
    public WXMediaMessage b;
    public int c_3;
}
