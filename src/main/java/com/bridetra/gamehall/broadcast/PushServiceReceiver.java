/*
 * Receives push messages from the push library and turns them into notifications or timed in-app
 * broadcasts. onMessage parses the JSON payload and drops it when version_flag and version rule
 * out the installed version code. It then either posts a notification, with a picture through
 * NotificationImageTask when iconurl is set, or, for pushtype 3, stores a timed PushMessage
 * through BroadcastDao and may send it at once through BroadcastSender. The notification fields
 * and target intent live in instance fields, which the image-loading callbacks read when they
 * post.
 */
package com.bridetra.gamehall.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast2.BroadcastDao;
import com.bridetra.gamehall.helper.AppUtils;
import com.bridetra.gamehall.helper.Logger;
import com.bridetra.gamehall.mode.PushMessage;
import com.bridetra.gamehall.service.SystemBroadCastService;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.MainActivity;
import com.bridetra.gamehall.utils.ColorUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PushServiceReceiver extends FrontiaPushMessageReceiver implements ImageLoadingListener {
    /**
     * Static, so it is shared by every instance of this receiver in the process and starts again
     * at 0 with the process.
     */
    private static int notifyCounter = 0;
    private Logger logger = Logger.getLogger("PushServiceReceiver");
    /**
     * Set by the most recent notification message and read again by onLoadingComplete and
     * onLoadingFailed, so those callbacks use whatever message came last.
     */
    private Intent pushIntent;
    private String ticker;
    private String title;
    private String content;
    private String iconUrl;
    private int notifyId;

    /**
     * Reads the versionCode of the installed package; onMessage compares it against the message's
     * version field.
     */
    private int getVersionCode() throws PackageManager.NameNotFoundException {

        return GameHallApplication.getInstance().getPackageManager()
                .getPackageInfo(GameHallApplication.getInstance().getPackageName(), 0).versionCode;

    }

    private void showSimpleNotification(int iconRes, String ticker, String title, String content, PendingIntent intent,
            int notifyId) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(GameHallApplication
                .getInstance());
        notificationBuilder.setSmallIcon(iconRes);
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(intent);
        notificationBuilder.setWhen(System.currentTimeMillis());

        // Vibration is added only when the app is not in the foreground; sound plays in both
        // cases.
        if (AppUtils.isAppInForeground()) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        NotificationManager notificationManager = (NotificationManager) GameHallApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notificationBuilder.getNotification());
    }

    private void showBigNotification(Bitmap bitmap, String ticker, String title, String content, PendingIntent intent,
            int notifyId) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(GameHallApplication
                .getInstance());

        RemoteViews notificationView = new RemoteViews(GameHallApplication.getInstance().getPackageName(),
                R.layout.custom_hit_notification);

        notificationView.setTextViewText(R.id.tv_notification_title, title);
        notificationView.setTextViewText(R.id.tv_notification_content, content);
        // The same bitmap fills both the custom layout's image and the large icon.
        notificationView.setImageViewBitmap(R.id.iv_notification, bitmap);

        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notificationBuilder.setContentIntent(intent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContent(notificationView);

        if (AppUtils.isAppInForeground()) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }

        NotificationManager notificationManager = (NotificationManager) GameHallApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notificationBuilder.getNotification());
    }

    private void startImageNotification(PendingIntent intent, String ticker, int id, int pushType, String title,
            String iconurl, String content) {

        // Hands the download and posting to NotificationImageTask. Only an exception while
        // starting the task is caught here; a failed download still posts with the default icon.
        try {
            NotificationImageTask imageTask = new NotificationImageTask(this, iconurl, ticker, id, title, content,
                    intent);
            imageTask.execute(new Void[0]);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        // Only a successful bind (errorCode 0) for the expected app id stores the push user and
        // channel ids in UserSession and saves them.
        if (errorCode == 0 && appId.equals("YOUR_PUSH_APP_ID")) {
            try {
                UserSession.getInstance().setPushUserId(userId);
                UserSession.getInstance().setPushChannelId(channelId);
                UserSession.getInstance().save();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {

        int pushType;
        boolean allowPush;

        logger.info("push message: " + message + "*******");

        try {
            JSONObject jsonObject = new JSONObject(message);
            // version_flag, version and pushtype are required. A missing key makes getInt or
            // getString throw, and the outer catch only logs it.
            int version_flag = jsonObject.getInt("version_flag");
            String version = jsonObject.getString("version");

            int versionInt = 0;
            try {
                // A version that is not a number stays 0. With version_flag 1, for example, this
                // blocks the message for any version code of 0 or more.
                versionInt = Integer.parseInt(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pushType = jsonObject.getInt("pushtype");

            // 判断当前版本是否符合运营条件
            allowPush = true;

            int versionCode = getVersionCode();
            // Flag 1 passes only when the message's version is above the installed code, flag 2
            // only when it is below, and flag 3 only when they are equal; other flags pass all.
            // For example, version "12" with installed code 10 passes flag 1, while flags 2 and 3
            // drop it.
            switch (version_flag) {
            case 1:
                if (versionInt <= versionCode)
                    allowPush = false;
                break;
            case 2:
                if (versionInt >= versionCode)
                    allowPush = false;
                break;
            case 3:
                if (versionInt != versionCode)
                    allowPush = false;
                break;
            }

            if (allowPush == false)
                return;

            // pushtype 0, 1, 2, 4 and 5 post a notification, 3 schedules a broadcast, and any
            // other value does nothing.
            switch (pushType) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
                pushIntent = new Intent(GameHallApplication.getInstance(), MainActivity.class);
                pushIntent.putExtra("pushnotification", true);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // pushnotifyid is always 10101, while notifyid carries the counted id of this
                // notification.
                pushIntent.putExtra("pushnotifyid", 10101);
                pushIntent.putExtra("pushmessage", message);
                // Ids run upward from 10101. The counter is reset once it passes 50000, so the
                // largest id is 10101 + 50000 = 60101 and the next one is 10101 again.
                notifyId = 10101 + (notifyCounter++);
                StatEvents.logPushNotifyReceive(GameHallApplication.getInstance().getApplicationContext(),
                new StringBuilder(String.valueOf(notifyId)).toString());
                if (notifyCounter > 50000)
                    notifyCounter = 0;
                pushIntent.putExtra("notifyid", notifyId);
                pushIntent.putExtra("push_time", System.currentTimeMillis()+"");
                try {
                    // Reset before parsing so that a missing key leaves the later fields empty
                    // rather than holding the previous message's values. For example, without
                    // content, ticker and title are set while content and iconUrl stay empty.
                    ticker = "";
                    title = "";
                    content = "";
                    iconUrl = "";
                    ticker = jsonObject.getString("ticker");
                    title = jsonObject.getString("title");
                    content = jsonObject.getString("content");
                    iconUrl = jsonObject.getString("iconurl");
                } catch (Exception e) {

                }
                
                StatEvents.logPushNotifyReceive(GameHallApplication.getInstance(),
                new StringBuilder(String.valueOf(notifyId)).append(":").append(content).toString());
                // An empty ticker is replaced by the title, so the ticker text is not blank
                // whenever a title is present.
                if (ticker == null || ticker.length() <= 0)
                    ticker = title;

                if (ColorUtils.isEmpty(iconUrl)) {
                    // notifyId is also the request code, so each notification gets its own
                    // PendingIntent instead of reusing an earlier one whose extras would still
                    // carry the previous message.
                    PendingIntent intent = PendingIntent.getActivity(GameHallApplication.getInstance(), notifyId,
                            pushIntent, 0);
                    showSimpleNotification(R.drawable.ic_notification, ticker, title, content, intent,
                            notifyId);
                } else {
                    PendingIntent intent = PendingIntent.getActivity(GameHallApplication.getInstance(), notifyId,
                            pushIntent, 0);
                    startImageNotification(intent, ticker, notifyId, pushType, title, iconUrl, content);
                }

                break;
            case 3:
                Gson gson = new Gson();
                // Gson maps the same message JSON onto PushMessage. A null repeat start or end
                // makes equals throw, which lands in the outer catch.
                PushMessage pushMessage = gson.fromJson(message, PushMessage.class);
                Date repeatStartDate = new Date();
                Date repeatEndDate = new Date();
                Date currentDate = new Date();
                // Messages that lack either a start time or an end time are dropped in this
                // branch.
                if (!(pushMessage.getRepeatStart().equals("")) && !(pushMessage.getRepeatEnd().equals(""))) {
                    SimpleDateFormat simDate = Constants.timeFormat;
                    repeatStartDate = simDate.parse(pushMessage.getRepeatStart());
                    repeatEndDate = simDate.parse(pushMessage.getRepeatEnd());

                    // A message whose window is still to come is stored for the reminder thread, which
                    // sends it once the window opens.
                    if (repeatEndDate.after(currentDate)) {
                        BroadcastDao dao = new BroadcastDao(GameHallApplication.getInstance()
                                .getApplicationContext());
                        dao.insert(pushMessage.toContentValues());
                        // Only messages with valid above 1 whose window has begun are broadcast at
                        // once. The rest are only stored.
                        if (pushMessage.getValid() > 1 && repeatStartDate.before(currentDate)) {
                            BroadcastSender.getInstance(GameHallApplication.getInstance().getApplicationContext())
                                    .sendServerPushMessage(pushMessage);
                        }
                        // The reminder thread is restarted only when it exists and has stopped;
                        // when it is null, nothing is started here.
                        if (SystemBroadCastService.getReminderThread() != null
                                && !SystemBroadCastService.getReminderThread().isAlive()) {

                            SystemBroadCastService.ensureReminderRunning();
                        }
                    }

                }

            }

        } catch (Exception e) {
            // Every parse, date or version failure ends here and is only logged, so the message is
            // dropped.
            logger.info(e.toString());
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        // Only records a stat event keyed by the title.
        StatEvents.logNotifyFromPush(context, title);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Uses the shared fields of the latest notification message, so onMessage must already
        // have set notifyId and pushIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(GameHallApplication.getInstance(), notifyId,
                pushIntent, 0);
        showBigNotification(loadedImage, ticker, title, content, pendingIntent, notifyId);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On a failed load the same message is posted without a picture.
        PendingIntent pendingIntent = PendingIntent.getActivity(GameHallApplication.getInstance(), notifyId,
                pushIntent, 0);
        showSimpleNotification(R.drawable.ic_notification, ticker, title, content, pendingIntent, notifyId);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
