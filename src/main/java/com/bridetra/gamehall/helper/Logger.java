/*
 * Writes debug and info lines to the Android log under one tag fixed when the logger is created.
 */
package com.bridetra.gamehall.helper;

import android.util.Log;

/**
 * A named logger over android.util.Log.
 */
public class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	/**
	 * Each call creates a new Logger.
	 */
	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public void debug(String message) {
		Log.d(tag, message);
	}

	public void info(String message) {
		Log.i(tag, message);
	}
}
