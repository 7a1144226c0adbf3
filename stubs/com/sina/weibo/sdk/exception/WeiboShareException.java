package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's WeiboShareException.
 */
public class WeiboShareException extends WeiboException {
    public WeiboShareException(String message) {
        super(message);
    }
}
