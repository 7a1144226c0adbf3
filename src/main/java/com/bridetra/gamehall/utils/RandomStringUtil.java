package com.bridetra.gamehall.utils;

import java.util.UUID;

/**
 * Random strings for one-off keys, such as the SMS login text.
 */
public class RandomStringUtil {

	/** length (at most 32) random hex digits. */
	public static String uuid(int length) {
		return UUID.randomUUID().toString().replace("-", "").substring(0, length);
	}
}
