package com.bridetra.gamehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridetra.gamehall.image.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * An ImageView that shows the image at a URL, with the options' placeholder until it arrives.
 */
public class ImageLoaderView extends ImageView {

	public ImageLoaderView(Context context) {
		super(context);
	}

	public ImageLoaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, DisplayImageOptions options) {
		ImageLoader.displayImage(url, this, options);
	}
}
