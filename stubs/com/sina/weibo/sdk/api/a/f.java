package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's IWeiboDownloadListener (obfuscated name f): onCancel.
 */
public interface f {
    void a();
}
