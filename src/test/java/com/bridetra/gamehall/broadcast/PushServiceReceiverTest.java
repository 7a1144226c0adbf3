/*
 * Feeds Frontia message intents carrying JSON straight into PushServiceReceiver and checks the
 * outcome. Messages with pushtype 1 and 4 become notifications that open MainActivity, and the
 * second one shows a picture fetched from the local hall server. Pushtype 3 broadcasts are stored
 * through BroadcastDao. Inside their time window, SystemBroadCastService's reminder thread sends
 * them as local broadcasts to an AllUserBoradcastReceiver.
 */
package com.bridetra.gamehall.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.broadcast2.BroadcastDao;
import com.bridetra.gamehall.mode.PushMessage;
import com.bridetra.gamehall.service.SystemBroadCastService;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.ui.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import hallserver.HallServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AllUserBoradcastReceiver receiver = new AllUserBoradcastReceiver();

    @After
    public void stopReminderThread() throws InterruptedException {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        // The reminder thread is static and outlives a test, so it is interrupted and then joined
        // for up to 10 seconds before the next test begins.
        if (SystemBroadCastService.reminderThread != null) {
            SystemBroadCastService.reminderThread.interrupt();
            SystemBroadCastService.reminderThread.join(10000);
        }
    }

    @Test
    public void pushedNotificationsOpenMainActivityAndShowTheirImage() {
        HallServer server = TestSupport.startServer();
        String plain = "{\"pushtype\":1,\"version_flag\":0,\"version\":\"0\",\"ticker\":\"新活动\","
                + "\"title\":\"周末活动\",\"content\":\"登录送酷豆\"}";
        String withImage = "{\"pushtype\":4,\"version_flag\":0,\"version\":\"0\",\"ticker\":\"新游戏\","
                + "\"title\":\"新游戏上线\",\"content\":\"快来玩\",\"iconurl\":\"" + server.getBaseUrl() + "img/push.png\"}";
        push(plain);
        push(withImage);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Posting is waited for rather than assumed, and both notifications are then read in the
        // order they were posted.
        TestSupport.waitFor(() -> notifications.size() == 2);

        Notification simple = notifications.getAllNotifications().get(0);
        assertEquals(Notification.DEFAULT_SOUND, simple.defaults);
        Intent opened = shadowOf(simple.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("pushnotification", false));
        assertEquals(plain, opened.getStringExtra("pushmessage"));
        // The notification id carried in the opening intent is only required to be at least 10101.
        assertTrue(opened.getIntExtra("notifyid", 0) >= 10101);
        assertTrue(opened.getStringExtra("push_time") != null);

        Notification withPicture = notifications.getAllNotifications().get(1);
        assertEquals(withImage, shadowOf(withPicture.contentIntent).getSavedIntent().getStringExtra("pushmessage"));
        // Applying the notification's RemoteViews to a throwaway FrameLayout shows what
        // iv_notification holds: the downloaded bitmap, 16 pixels wide.
        ImageView picture = withPicture.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.iv_notification);
        assertEquals(16, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void broadcastPushIsStoredAndSentByTheReminderThread() {
        List<String> heard = listen();
        long now = System.currentTimeMillis();
        // The window runs from an hour ago to an hour ahead, so with valid set to 1 the current
        // time falls inside it.
        push(broadcast("周末双倍酷豆", 1, now - 3600000, now + 3600000));

        assertEquals("周末双倍酷豆", new BroadcastDao(app).getValidBroadcasts().get(0).getContent());
        // Heard entries are content|type|extra, so "…|2|5" is this broadcast, carrying broadtype
        // "2" and extra_info "5" from the JSON.
        TestSupport.waitFor(() -> heard.contains("周末双倍酷豆|2|5"));
    }

    @Test
    public void broadcastPushOutsideItsWindowIsNotSentAtOnce() {
        List<String> heard = listen();
        long now = System.currentTimeMillis();
        // Both use valid 2. The first window ended an hour ago, and the second opens in an hour.
        push(broadcast("昨天的活动", 2, now - 7200000, now - 3600000));
        push(broadcast("明天的活动", 2, now + 3600000, now + 7200000));
        // Idling the main looper first lets any posted work run before the store and the heard
        // list are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the one still to come is kept, for the reminder thread to send when it opens.
        List<PushMessage> stored = new BroadcastDao(app).getValidBroadcasts();
        assertEquals(1, stored.size());
        assertEquals("明天的活动", stored.get(0).getContent());
        assertFalse(heard.contains("昨天的活动|2|5"));
        assertFalse(heard.contains("明天的活动|2|5"));
    }

    private List<String> listen() {
        List<String> heard = new ArrayList<String>();
        receiver.setListener((content, type, extra) -> heard.add(content + "|" + type + "|" + extra));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver,
                new IntentFilter("com.bridetra.gamehall.broadcast.from.server"));
        return heard;
    }

    private static String broadcast(String content, int valid, long start, long end) {
        // Builds a pushtype 3 message, with start and end written through Constants.timeFormat as
        // repeatstart and repeatend. Content is inserted without escaping, so it must not contain
        // quotes.
        return "{\"pushtype\":3,\"version_flag\":0,\"version\":\"0\",\"pushid\":\"77\",\"broadtype\":\"2\","
                + "\"extra_info\":\"5\",\"valid\":" + valid + ",\"content\":\"" + content + "\",\"repeatstart\":\""
                + Constants.timeFormat.format(new Date(start)) + "\",\"repeatend\":\"" + Constants.timeFormat.format(new Date(end)) + "\"}";
    }

    private void push(String message) {
        Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE);
        intent.putExtra("message_string", message);
        // Calling onReceive directly runs the receiver on the test thread without going through
        // broadcast delivery.
        new PushServiceReceiver().onReceive(app, intent);
    }
}
