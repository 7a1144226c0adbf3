/*
 * Wraps one private preferences file, "com_dk_shared_preferences", behind a lazily created
 * singleton. Each put commits synchronously and returns whether the write succeeded. Getters
 * return 0, "" or 0L for missing keys unless a default is given.
 */
package com.bridetra.gamehall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
	private final int mode = Context.MODE_PRIVATE;
	private final SharedPreferences prefs;
	private static SharedPrefsHelper instance;

	private SharedPrefsHelper(Context context, String preferenceName) {
		prefs = context.getSharedPreferences(preferenceName, mode);
	}

	/**
	 * The first caller's context creates the instance; contexts passed on later calls are ignored.
	 */
	public static SharedPrefsHelper getInstance(Context context) {
		if (instance != null)
			return instance;
		else
			return instance = new SharedPrefsHelper(context,
					"com_dk_shared_preferences");
	}

	public boolean putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public boolean putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	
	public int getInt(String key){
		return prefs.getInt(key, 0);
	}
	
	public int getIntOrDefault(String key,int def){
		return prefs.getInt(key, def);
	}

	/**
	 * The value is unboxed for the editor, so passing null throws a NullPointerException.
	 */
	public boolean putLong(String key, Long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public Long getLong(String key) {
		return prefs.getLong(key, 0L);
	}
}
