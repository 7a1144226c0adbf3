/*
 * Callbacks a DownloadTask invokes on start, on each progress rise, on completion and on failure.
 */
package com.bridetra.gamehall.download.services;

public interface DownloadListener2 {

	void onStart(DownloadTask task);
	
	void onProgress(DownloadTask task);
	
	void onComplete(DownloadTask task);
	
	void onError(DownloadTask task, Throwable error);
	
}
