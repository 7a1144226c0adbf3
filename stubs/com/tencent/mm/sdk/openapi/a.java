package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's BaseReq (obfuscated name a): a request with its transaction.
 */
public class a {
    public String a;
}
