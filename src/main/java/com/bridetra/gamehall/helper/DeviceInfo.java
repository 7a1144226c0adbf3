/*
 * Static helpers that read device and package details through the context from
 * GameHallApplication.getInstance(), plus a dip-to-pixel conversion; failed lookups return a fixed
 * fallback string instead of throwing.
 */
package com.bridetra.gamehall.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.bridetra.gamehall.app.GameHallApplication;

public final class DeviceInfo {

	/**
	 * Fetched lazily on the first getDeviceId call and reused afterwards.
	 */
	private static TelephonyManager telephonyManager = null;

	public static String getDeviceId() {
		Context context = GameHallApplication.getInstance();
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		String deviceId = telephonyManager.getDeviceId();
		// Null and empty ids both come back as the empty string, so callers never receive null.
		if (deviceId == null || deviceId.length() <= 0) {
			deviceId = "";
		}
		return deviceId;
	}

	public static String getMetaData(String name) {
		try {
			Context context = GameHallApplication.getInstance();
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object obj = info.metaData.get(name);
			if (obj != null) {
				return obj.toString();
			}
		} catch (Exception e) {
		}
		// Reached when the key is absent or the lookup throws, including a package with no
		// meta-data bundle.
		return "-100";
	}

	public static String getVersionName() {
		String version = "";
		try {
			Context context = GameHallApplication.getInstance();
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return version;
	}

	public static String getChannelId() {
		return DeviceIdentifier.getUniqueId(GameHallApplication.getInstance());
	}

	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 =
		// 5.
		return (int) (dip * scale + 0.5f);
	}
}
