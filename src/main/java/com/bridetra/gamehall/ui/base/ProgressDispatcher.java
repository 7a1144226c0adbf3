package com.bridetra.gamehall.ui.base;

import java.util.ArrayList;

/**
 * Process-wide singleton that passes progress to every listener. A listener stays until it is
 * removed, and null entries are skipped.
 */
public class ProgressDispatcher {

	private static ProgressDispatcher instance = new ProgressDispatcher();

	public static ProgressDispatcher getInstance() {
		return instance;
	}

	private ArrayList<ProgressListener> listeners = new ArrayList<ProgressListener>();

	public void addListener(ProgressListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ProgressListener listener) {
		listeners.remove(listener);
	}

	public void notifyProgress(int progress) {
		for (ProgressListener listener : listeners) {
			if (listener != null) {
				listener.onProgress(progress);
			}
		}
	}

}
