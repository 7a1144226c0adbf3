package com.bridetra.gamehall.net;

import com.bridetra.gamehall.netresponse.BaseResult;

/**
 * Hears how a request ends. The first argument of onSuccess and onFailure is the request tag
 * (NetRequestKey.getUrl()); requestId is the id startRequest returned.
 */
public interface INetListener {

	enum DownLoadStatus {
		EDlsDownLoadErr, EDlsDownLoadComplete
	}

	void onSuccess(int tag, BaseResult result, int requestId);

	void onFailure(int tag, int requestId, int errorCode, String msg);

	void onDownloadStatus(DownLoadStatus status, int requestId);

	void onDownloading(long downloadedSize, long totalSize, int requestId);
}
