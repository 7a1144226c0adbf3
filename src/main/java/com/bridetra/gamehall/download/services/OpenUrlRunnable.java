package com.bridetra.gamehall.download.services;

import android.content.Context;

import com.bridetra.gamehall.helper.root.ExternalLauncher;

class OpenUrlRunnable implements Runnable {
	private final Context context;
	private final String url;

	OpenUrlRunnable(Context context, final String url) {
		this.context = context;
		this.url = url;
	}

	/**
	 * Installs the downloaded apk at the stored path through ExternalLauncher when run.
	 */
	public void run() {
		ExternalLauncher.installWithRoot(context, url);
	}
}
