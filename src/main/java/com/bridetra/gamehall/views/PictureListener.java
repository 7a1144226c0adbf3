/*
 * Declares a single no-argument callback, onCaptured, that implementers must provide.
 */
package com.bridetra.gamehall.views;

/**
 * 
 * 图片监听
 *
 */
public interface PictureListener {
	public void onCaptured();
}
