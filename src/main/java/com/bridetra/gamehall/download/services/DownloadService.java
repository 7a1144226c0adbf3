/*
 * Started service that receives the numbered commands built by DownloadHelper.sendServiceCommand
 * and forwards each one to the shared DownloadManager obtained in onCreate. Intents with another
 * action or an unknown type are ignored, and command 7 releases the manager and stops the service.
 */
package com.bridetra.gamehall.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class DownloadService extends Service {

    DownloadManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder wrapping this service.
        return new DownloadServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = DownloadManager.getInstance();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The do-while(false) lets break leave early when the intent is null or carries a
        // different action.
        do {
            if (intent == null
                    || !"com.bridetra.gamehall.download.services.IDownloadService".equals(intent.getAction())) {
                break;
            }
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                // start a new download unless it is already running
                case 6: {
                    String url = intent.getStringExtra("url");
                    // A start for a url that is already downloading is ignored.
                    if (!TextUtils.isEmpty(url) && !downloadManager.isDownloading(url)) {
                        downloadManager.startDownload(url);
                    }
                    break;
                }
                case 2:
                    downloadManager.resumeOnNetwork();
                    break;
                case 3: {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        downloadManager.pauseTask(url);
                    }
                    break;
                }
                case 4: {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        downloadManager.cancelTask(url);
                    }
                    break;
                }
                case 5: {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        // Command 5 comes from DownloadHelper.removeDownload and resumes the task
                        // for this url.
                        downloadManager.resumeTaskByUrl(url);
                    }
                    break;
                }
                // release all downloads and stop the service
                case 7:
                    downloadManager.release();
                    stopSelf();
                    break;
                default:
                    break;
            }
        } while (false);
    }
}
