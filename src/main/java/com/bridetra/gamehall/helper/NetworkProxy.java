/*
 * Works out whether mobile traffic should go through a proxy, and which host and port to use. The
 * constructor reads the preferred APN row and falls back to the active network's extra info when
 * that read is refused. Static helpers report availability and wifi state. getNetworkTypeCode
 * combines the wifi check with a fresh network-info pass into a one-character code. The instance
 * fields are mutable and are overwritten by whichever loader runs last.
 */
package com.bridetra.gamehall.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Locale;

/**
 * 手机网络代理相关帮助类
 */
public class NetworkProxy {

	/**
	 * Preferred APN row; querying it can throw SecurityException, which the constructor catches.
	 */
	public static final Uri PREFER_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	private static NetworkProxy instance = null;

	/**
	 * Defaults to false; branches that recognise no APN or network name leave the previous value
	 * in place.
	 */
	private boolean useProxy;
	private String apnName;
	private String proxyHost;
	private String proxyPort;

	/**
	 * Tries the APN table first; if the platform denies it with SecurityException, the code falls
	 * back to the network's extra info.
	 */
	public NetworkProxy(Context context) {
		try {
			loadProxySettings(context);
		} catch (SecurityException e) {
			updateProxyFromNetwork(context);
		}
	}

	private void readApnSettings(Context context) {
		Cursor cursor = context.getContentResolver().query(PREFER_APN_URI,
				new String[] { "_id", "apn", "proxy", "port" }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int apnNameIndex = cursor.getColumnIndex("apn");
				int proxyIndex = cursor.getColumnIndex("proxy");
				int proxyPortIndex = cursor.getColumnIndex("port");
				apnName = cursor.getString(apnNameIndex);
				proxyHost = cursor.getString(proxyIndex);
				proxyPort = cursor.getString(proxyPortIndex);
				// A configured proxy host takes precedence over the APN name: only the two listed
				// hosts enable the proxy, and the port is forced to "80" whatever the row stored.
				if (proxyHost != null && proxyHost.length() > 0) {
					if ("10.0.0.172".equals(proxyHost.trim())) {
						useProxy = true;
						proxyPort = "80";
					} else if ("10.0.0.200".equals(proxyHost.trim())) {
						useProxy = true;
						proxyPort = "80";
					} else {
						useProxy = false;
					}
				} else if (apnName != null) {
					String upperApnName = apnName.toUpperCase(Locale.getDefault());
					if (upperApnName.equals("CMWAP") || upperApnName.equals("UNIWAP")
							|| upperApnName.equals("3GWAP")) {
						useProxy = true;
						proxyHost = "10.0.0.172";
						proxyPort = "80";
					} else if (upperApnName.equals("CTWAP")) {
						useProxy = true;
						proxyHost = "10.0.0.200";
						proxyPort = "80";
					}
				} else {
					useProxy = false;
				}
			}
			cursor.close();
		}
	}

	/**
	 * Matches the extra info case-sensitively, so "CMWAP" contains no "wap" and disables the
	 * proxy. A mobile network with null extra info also disables it, and network types other than
	 * wifi and mobile leave the fields untouched.
	 */
	public void updateProxyFromNetwork(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo info = connManager.getActiveNetworkInfo();
			if (info != null) {
				String netType = info.getTypeName();
				if (netType.equalsIgnoreCase("WIFI")) {
					useProxy = false;
				} else if (netType.equalsIgnoreCase("MOBILE")) {
					String netSubType = info.getExtraInfo();
					if (netSubType != null && netSubType.indexOf("wap") > -1) {
						if (netSubType.equals("cmwap")
								|| netSubType.equals("uniwap")
								|| netSubType.equals("3gwap")) {
							useProxy = true;
							proxyHost = "10.0.0.172";
							proxyPort = "80";
						} else if (netSubType.equals("ctwap")) {
							useProxy = true;
							proxyHost = "10.0.0.200";
							proxyPort = "80";
						} else {
							useProxy = false;
						}
					} else {
						useProxy = false;
					}
				}
			}
		}
	}

	/**
	 * A missing ConnectivityManager counts as needing the proxy without setting host or port. No
	 * active network leaves everything unchanged, and any type other than wifi is resolved from
	 * the APN table.
	 */
	private void loadProxySettings(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connManager == null)
			useProxy = true;
		else {
			NetworkInfo info = connManager.getActiveNetworkInfo();
			if (info != null) {
				String netType = info.getTypeName().toLowerCase(
						Locale.getDefault());
				if ("wifi".equals(netType)) {
					useProxy = false;
				} else {
					readApnSettings(context);
				}
			}
		}
	}

	/**
	 * 判断当前是否可以使用网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {

		// True when the active network is available or connecting; no manager or no active network
		// gives false.
		boolean isNetworkAvailable = false;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connManager == null)
			isNetworkAvailable = false;
		else {
			NetworkInfo info = connManager.getActiveNetworkInfo();
			if (info != null) {
				isNetworkAvailable = (info.isAvailable() || info
						.isConnectedOrConnecting());
				return isNetworkAvailable;
			} else {
				isNetworkAvailable = false;
				return isNetworkAvailable;
			}
		}

		return isNetworkAvailable;
	}
	/**
	 * 判断当前时wifi链接状态
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) { 
		boolean isWifiConnected = false;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connManager == null){
			isWifiConnected = false;
		}else{
			NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
			// Only the active network counts; a connected wifi that is not the active network
			// gives false.
			if(activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI){
				isWifiConnected = true;
			}
		}
		return isWifiConnected;
					
	}
	
	public boolean isUsingProxy() {
		return useProxy;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public String getProxyPort() {
		return proxyPort;
	}
	
	/**
	 * Returns "3" for active wifi, "2" when the refreshed network info selects a proxy, and "1"
	 * otherwise, including when the refresh throws. The refresh overwrites the fields the
	 * constructor loaded.
	 */
	public String getNetworkTypeCode(Context context) {
		if(isWifiConnected(context)){
			return "3"; 
		}else{
			
			try {
				updateProxyFromNetwork(context);
			} catch (Exception e) {
				return "1";
			}
			
			if(isUsingProxy()){
				return "2"; 
			} else {
				return "1";
			}
		}
				
	}
}
