package com.bridetra.gamehall.download.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The download service's own preferences: download sizes keyed by URL, the unfinished URLs and a
 * few times and flags.
 */
public class DownloadPrefs {
	private static final String PREFS_NAME = "download";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	/** A saved number, e.g. the size of the file at a URL, saved with putLong(context, url, size). */
	public static long getLong(Context context, String key) {
		return getPrefs(context).getLong(key, 0L);
	}

	public static void putLong(Context context, String key, long value) {
		getPrefs(context).edit().putLong(key, value).commit();
	}

	/** Flags are on until put off, e.g. a guide shown once. */
	public static boolean getBoolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, true);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}
}
