/*
 * Single-method listener that receives share content, a URL and a package string.
 */
package com.bridetra.gamehall.callback;

public interface ShareCallback {
    void onResult(String content, String url, String staticPackage);
}
