package com.bridetra.gamehall.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridetra.gamehall.image.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NetImageView extends ImageView {

	private String url;
	private DisplayImageOptions defaultImage = null;

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDefaultImage(DisplayImageOptions defaultImage) {
		this.defaultImage = defaultImage;
	}

	/**
	 * Loads only when the URL changes, so binding the same URL again does nothing. Null clears the
	 * URL and shows the default options' placeholder, or no image without options.
	 */
	public void setImageUrl(String url) {
		if (url != null && !url.equals(this.url)) {
			this.url = url;
			ImageLoader.displayImage(this.url, this, defaultImage);
		} else if (url == null) {
			this.url = null;
			setImageDrawable(defaultImage != null ? defaultImage.getImageOnLoading(getResources()) : null);
		}
	}
}
