package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's BaseMediaObject: what a Weibo message carries.
 */
public abstract class BaseMediaObject {
}
