package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's WeiboException.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
