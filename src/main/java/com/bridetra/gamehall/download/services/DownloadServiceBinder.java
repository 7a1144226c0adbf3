/*
 * Forwards each service call to the owning DownloadService's downloadManager by URL. stopAll
 * pauses every active task rather than cancelling it, so each can be resumed. pauseDownload pauses
 * only the first active task with that URL.
 */
package com.bridetra.gamehall.download.services;

class DownloadServiceBinder extends DownloadServiceStub {
    final DownloadService service;

    DownloadServiceBinder(DownloadService service) {
        this.service = service;
    }

    @Override
    public void stopAll() {
        this.service.downloadManager.pauseAll();
    }

    @Override
    public void startDownload(String url) {
        this.service.downloadManager.startDownload(url);
    }

    @Override
    public void pauseDownload(String url) {
        this.service.downloadManager.pauseTask(url);
    }

    @Override
    public void cancelDownload(String url) {

        this.service.downloadManager.cancelTask(url);
    }

    @Override
    public void resumeDownload(String url) {
        this.service.downloadManager
                .resumeTaskByUrl(url);
    }
}
