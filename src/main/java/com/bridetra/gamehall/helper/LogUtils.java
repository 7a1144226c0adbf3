package com.bridetra.gamehall.helper;

public class LogUtils {

	// Logging is disabled: both methods intentionally do nothing.
	public static void logDebug(String tag, String info) {
	}

	public static void logError(String tag, String info) {
	}

}
