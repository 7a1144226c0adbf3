/*
 * Creates the download executor's threads as daemon threads at priority 3, below the default of 5,
 * so they do not keep the JVM running.
 */
package com.bridetra.gamehall.download.services;

import java.util.concurrent.ThreadFactory;

class DownloadThreadFactory implements ThreadFactory {
    final DownloadManager manager;

    DownloadThreadFactory(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setPriority(3);
        t.setDaemon(true);
        return t;
    }
}
