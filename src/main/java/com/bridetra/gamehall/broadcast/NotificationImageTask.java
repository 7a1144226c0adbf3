/*
 * Shows one push notification with a downloaded picture. doInBackground fetches the image URL into
 * a fixed cache file and returns its path, or null. onPostExecute then builds a custom-layout
 * notification on the main thread, using the downloaded bitmap, or the launcher icon when the
 * download or decode failed. All notification data is fixed in the constructor.
 */
package com.bridetra.gamehall.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class NotificationImageTask extends AsyncTask {
    final PushServiceReceiver receiver;
    private final String imageUrl;
    private final String ticker;
    private final int notifyId;
    private final String title;
    private final String content;
    private final PendingIntent contentIntent;

    NotificationImageTask(PushServiceReceiver receiver, String imageUrl, String ticker, int notifyId, String title,
                          String content, PendingIntent contentIntent) {
        this.receiver = receiver;
        this.imageUrl = imageUrl;
        this.ticker = ticker;
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.contentIntent = contentIntent;
    }

    protected String loadImage(Void... params) {
        String imagePath = downloadImage(this.imageUrl);
        return imagePath;
    }

    protected void showNotification(String imagePath) {
        try {
            Notification notification = new Notification(R.drawable.ic_notification, this.ticker, System.currentTimeMillis());
            notification.flags |= 16;
            RemoteViews notificationView = new RemoteViews(GameHallApplication.getInstance().getPackageName(), R
                    .layout.custom_hit_notification);
            notificationView.setTextViewText(R.id.tv_notification_title, this.title);
            notificationView.setTextViewText(R.id.tv_notification_content, this.content);
            // A null path and a file BitmapFactory cannot decode both fall back to ic_launcher, so
            // a notification is still posted without the picture.
            if (imagePath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    notificationView.setImageViewBitmap(R.id.iv_notification, bitmap);
                } else {
                    notificationView.setImageViewResource(R.id.iv_notification, R.drawable.ic_launcher);
                }
            } else {
                notificationView.setImageViewResource(R.id.iv_notification, R.drawable.ic_launcher);
            }

            notification.contentView = notificationView;
            notification.contentIntent = this.contentIntent;
            NotificationManager notificationManager = (NotificationManager) GameHallApplication.getInstance().getSystemService
                    ("notification");
            notificationManager.notify(this.notifyId, notification);
        } catch (Exception e) {

            // Any failure while building or posting is only printed, and no notification appears
            // in that case.
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object ... params) {
        // The cast needs execute to be called with a Void[] array, as PushServiceReceiver does
        // with new Void[0]. A bare execute() would pass an Object[] and throw ClassCastException.
        return this.loadImage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showNotification((String) result);
    }

    private String downloadImage(String url) {
        // Every download goes to the same pushtemp.jpg under external storage, so a later task
        // overwrites the file an earlier one wrote.
        String cacheDir = Environment.getExternalStorageDirectory() + "/bridetra/GameHall/cache/";
        String result = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            cacheDir = cacheDir + "pushtemp.jpg";
            URL imageUrl = new URL(url);
            connection = (HttpURLConnection) imageUrl.openConnection();
            // Only the connect step is bounded, at 5000 ms; reading the body has no timeout set
            // here.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Any status other than 200 leaves result null, which showNotification turns into the
            // default icon.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(cacheDir);
                byte[] buffer = new byte[1024];

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        // The path is returned only after the whole body is written. An exception
                        // partway through leaves result null even if part of the file exists.
                        inputStream.close();
                        outputStream.close();
                        result = cacheDir;
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // Closes the streams again for the error paths; after a normal finish they are already
            // closed.
            IoUtils.closeSilently(inputStream);
            IoUtils.closeSilently(outputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }
}
