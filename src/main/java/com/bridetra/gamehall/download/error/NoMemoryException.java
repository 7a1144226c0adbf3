package com.bridetra.gamehall.download.error;

/**
 * Thrown when the SD card has less free space than the rest of a download needs.
 */
public class NoMemoryException extends Exception {

	public NoMemoryException(String message) {
		super(message);
	}
}
