package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's TextObject: the text of a post, in g.
 */
public class TextObject extends BaseMediaObject {
    public String g;
}
