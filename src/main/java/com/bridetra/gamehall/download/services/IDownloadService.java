/*
 * Remote operations a client can call on the download service, each keyed by a URL except stopAll.
 */
package com.bridetra.gamehall.download.services;

import android.os.IInterface;

/**
 * 下载服务接口.
 */
public interface IDownloadService extends IInterface {

    void stopAll();

    void startDownload(String url);

    void pauseDownload(String url);

    void cancelDownload(String url);

    void resumeDownload(String url);

}
