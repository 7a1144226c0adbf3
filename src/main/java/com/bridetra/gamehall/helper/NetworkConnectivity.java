/*
 * Reports whether the active network is connected or still connecting; a device with no active
 * network gives false.
 */
package com.bridetra.gamehall.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectivity {
	/**
	 * 检测网络状态。
	 */
	public static boolean isConnected(Context context) {
		return checkConnected(context);
	}
	
	/**
	 * 检测联网状态，并获取所有的网络信息。
	 */
	private static boolean checkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean isConnected = false;
		// isConnectedOrConnecting means a link that is still being set up already counts as
		// connected.
		if (info != null && info.isConnectedOrConnecting()) {
			cm.getAllNetworkInfo();
			isConnected = true;
		}

		return isConnected;
	}
}
