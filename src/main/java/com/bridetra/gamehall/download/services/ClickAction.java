/*
 * Single action run in response to a click on a download control.
 */
package com.bridetra.gamehall.download.services;

public interface ClickAction {
	void apply();
}
