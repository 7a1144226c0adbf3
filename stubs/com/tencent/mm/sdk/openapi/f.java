package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (obfuscated name f): onReq and onResp.
 */
public interface f {
    void a(a request);

    void a(b response);
}
