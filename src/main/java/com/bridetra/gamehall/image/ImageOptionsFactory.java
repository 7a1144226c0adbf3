package com.bridetra.gamehall.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Another name some screens use for ImageLoader's placeholder options.
 */
public class ImageOptionsFactory {

	public static DisplayImageOptions create(int placeholderRes) {
		return ImageLoader.createOptions(placeholderRes);
	}
}
