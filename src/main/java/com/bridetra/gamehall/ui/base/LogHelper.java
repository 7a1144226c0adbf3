/*
 * Static receiver for tagged info, debug and error messages, called by BaseActivity with its page
 * name.
 */
package com.bridetra.gamehall.ui.base;

// All log methods are no-ops.
public class LogHelper {

	public static void info(String context, String message) {
	}

	public static void debug(String context, String message) {
	}

	public static void error(String context, String message) {
	}

}
