package com.bridetra.gamehall.download.services;

import android.content.Context;

import com.bridetra.gamehall.helper.launcher.ExternalLauncher;

class OpenUrlRunnable implements Runnable {
	private final Context context;
	private final String url;

	OpenUrlRunnable(Context context, final String url) {
		this.context = context;
		this.url = url;
	}

	/**
	 * Opens the stored url through ExternalLauncher when run.
	 */
	public void run() {
		ExternalLauncher.openUrl(context, url);
	}
}
