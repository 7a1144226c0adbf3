package com.bridetra.gamehall.image;

import android.widget.ImageView;

/**
 * Another name some screens use for ImageLoader's URL display.
 */
public class ImageHelper {

	public static void displayImage(String url, ImageView view) {
		ImageLoader.displayImage(url, view);
	}
}
