/*
 * A callback that takes no arguments and returns nothing, invoked through call().
 */
package com.bridetra.gamehall.views;

public interface SimpleCallback {
	void call();

}
