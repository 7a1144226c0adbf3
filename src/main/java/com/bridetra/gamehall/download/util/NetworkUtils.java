package com.bridetra.gamehall.download.util;

import android.content.Context;

import com.bridetra.gamehall.helper.NetworkProxy;

/**
 * Network and URL helpers of the download service.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkProxy.isNetworkAvailable(context);
	}

	/**
	 * The last path part of the URL, the name DownloadTask gives the file, e.g. "g1.apk".
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
