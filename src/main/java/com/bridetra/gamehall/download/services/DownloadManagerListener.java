/*
 * Turns each DownloadTask callback into manager actions and broadcasts on
 * "com.bridetra.gamehall.download.callback". Progress goes out as type 0 and errors as type 9,
 * while finishTask sends type 1 for completions. Errors are counted per URL in the manager's
 * errorCounts map.
 */
package com.bridetra.gamehall.download.services;

import android.accounts.NetworkErrorException;
import android.content.Intent;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.download.error.NoMemoryException;

import java.io.IOException;

class DownloadManagerListener implements DownloadListener2 {
    final DownloadManager manager;

    DownloadManagerListener(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        // A null error is ignored: it is neither counted nor broadcast.
        if (e != null) {
            DownloadTask.DownloadErrorCode errorCode = null;
            // The first matching check wins. Any IOException not caught by the earlier checks maps
            // to IO_ERROR.
            if (e instanceof NetworkErrorException) {
                errorCode = DownloadTask.DownloadErrorCode.NETWORK_ERROR;
            } else if (e instanceof NoMemoryException) {
                errorCode = DownloadTask.DownloadErrorCode.SD_NO_MEMORY;
            } else if (e instanceof IOException) {
                errorCode = DownloadTask.DownloadErrorCode.IO_ERROR;
            } else {
                errorCode = DownloadTask.DownloadErrorCode.UN_KNOWN;
            }

            // The count is keyed by URL, not by task, so it carries over to later tasks for the
            // same URL.
            Integer errorCount = this.manager.errorCounts.get(task.getUrl());
            if (errorCount == null) {
                errorCount = 1;
            } else {
                errorCount += 1;
            }
            this.manager.errorCounts.put(task.getUrl(), errorCount);

            // Only the first failure pauses the download. With a count of 1 the task is parked in
            // pending; with a count of 2 or more the error is only broadcast.
            if (errorCount <= 1) {
                this.manager.pauseTask(task.getUrl());
            }

            Intent intent = new Intent(
                    "com.bridetra.gamehall.download.callback");
            intent.putExtra("type", 9);
            intent.putExtra("url", task.getUrl());
            // The enum goes into the intent as a Serializable extra.
            intent.putExtra("error_code", errorCode);
            intent.putExtra("error_count", errorCount);
            GameHallApplication.getInstance().sendBroadcast(intent);
        }
    }

    @Override
    public void onComplete(DownloadTask task) {
        this.manager.finishTask(task);
    }

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task) {
        // The cast truncates progress for the DownloadHelper cache, while the broadcast below
        // sends the untruncated value as text, so a progress of 42.7 is stored as 42.
        int progress = (int) task.getProgress();
        DownloadHelper.putProgress(task.getUrl(), progress);

        Intent intent = new Intent(
                "com.bridetra.gamehall.download.callback");
        intent.putExtra("type", 0);

        // Formatted as "<speed>kbps | <downloaded> / <total>".
        intent.putExtra("process_speed", task.getSpeed()
                + "kbps | " + task.getBytesDownloaded() + " / "
                + task.getTotalBytes());

        intent.putExtra("process_progress",
                task.getProgress() + "");
        
        intent.putExtra("url", task.getUrl());
        GameHallApplication.getInstance().sendBroadcast(
                intent);
    }
}
