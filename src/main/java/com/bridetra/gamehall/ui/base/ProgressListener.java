/*
 * Receives an integer progress value from ProgressDispatcher.notifyProgress.
 */
package com.bridetra.gamehall.ui.base;

public interface ProgressListener {
	void onProgress(int progress);
}
