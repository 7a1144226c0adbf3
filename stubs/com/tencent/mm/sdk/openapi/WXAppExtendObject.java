package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's WXAppExtendObject: a file and extra text for the app itself.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String filePath;
    public String extInfo;
}
