/*
 * Downloads the update APK over HTTP on whatever thread runs it and streams it to
 * CheckUpdateActivity.apkPath, reporting to the activity's updateHandler. Message 1 follows each
 * read and carries the byte count so far, while statusCode holds the percentage. Message 2 signals
 * the end of the stream. Message 4 reports a non-200 status or an I/O or protocol failure. Setting
 * the activity's skipUpdate stops the loop after the current chunk without sending 2, and the
 * finally block closes both streams whatever the outcome.
 */
package com.bridetra.gamehall.ui;

import android.os.Message;

import com.bridetra.gamehall.utils.GeneralUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadTask implements Runnable {
    final CheckUpdateActivity activity;

    ApkDownloadTask(CheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpClient client;
        HttpGet get = new HttpGet(activity.apkUrl);
        client = new DefaultHttpClient();
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                // Content length is -1 when the server does not send it; the percentage update
                // below is then skipped and statusCode keeps its old value.
                final int length = (int) entity.getContentLength();
                // versionName here receives the formatted total size, which UpdateHandler later
                // shows in statusText.
                activity.versionName = GeneralUtil.formatFileSize(entity.getContentLength());
                // The download directory is created first because FileOutputStream throws an
                // IOException when the parent folder is missing.
                File file = new File(CheckUpdateActivity.downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                final String apkFile = CheckUpdateActivity.apkPath;
                fos = new FileOutputStream(new File(apkFile));
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    int numRead = is.read(buf);
                    if (numRead > 0) {
                        count += numRead;
                    }
                    if (length > 0) {
                        // The float cast keeps the fraction, where integer division would give 0
                        // until the very end. For example, 512000 of 1024000 bytes gives 50, and
                        // 1023 of 1024 truncates to 99.
                        activity.statusCode = (int) (((float) count / length) * 100);
                    }
                    // This is sent on every pass, including the final one where numRead is -1, so
                    // the last progress report shows the full count just before message 2.
                    Message message = activity.updateHandler.obtainMessage(1);
                    message.obj = count;
                    message.sendToTarget();
                    if (numRead <= 0) {
                        // 下载完成通知安装
                        activity.updateHandler.sendEmptyMessage(2);
                        break;
                    }
                    // This is only reached with a positive numRead, so the end-of-stream value
                    // never reaches write.
                    fos.write(buf, 0, numRead);
                } while (!activity.skipUpdate);
            } else {
                activity.updateHandler.sendEmptyMessage(4);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            activity.updateHandler.sendEmptyMessage(4);
        } catch (IOException e) {
            e.printStackTrace();
            activity.updateHandler.sendEmptyMessage(4);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
