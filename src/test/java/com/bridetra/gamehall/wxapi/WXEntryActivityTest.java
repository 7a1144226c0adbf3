/*
 * Tests the share screen that ShareManager.shareWithType starts. The caller's texts must appear on
 * it, and a missing app must end the share with a toast and a failure callback. A WeChat image
 * share or a Weibo share must be sent out and, once the answer returns, counted. Each test builds
 * the screen from the intent ShareManager left with the application, and the answer comes back as
 * the next intent the screen itself started, either opened as a new screen or passed to newIntent.
 * Sent requests are read back through getReceivedRequests.
 */
package com.bridetra.gamehall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.ui.share.ShareListener;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.sina.weibo.sdk.api.a.l;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.j;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A Boolean rather than a boolean, so null means neither callback has run yet.
     */
    private Boolean shareResult;
    private final ShareListener listener = new ShareListener() {
        public void onSuccess() {
            shareResult = true;
        }

        public void onFailure() {
            shareResult = false;
        }
    };

    /**
     * Both installed flags go back to false after each test, which the missing-app test relies on.
     */
    @After
    public void uninstallApps() {
        e.setAppInstalled(false);
        com.sina.weibo.sdk.api.a.i.setAppInstalled(false);
    }

    @Test
    public void opensWithCallersExtrasAndTellsFalseWhenWeChatOrWeiboMissing() {
        ShareManager.getInstance().shareWithType(app, "活动分享", "首次分享送酷豆", "分享给好友", "一起来玩", null, listener, 1);
        // shareWithType only starts an activity, and the screen is built from the intent it
        // recorded.
        Intent shareIntent = shadowOf(app).getNextStartedActivity();
        WXEntryActivity activity = open(shareIntent);
        assertEquals("活动分享", text(activity, R.id.share_title));
        assertEquals("首次分享送酷豆", text(activity, R.id.share_first_prompt));
        assertEquals("分享给好友", text(activity, R.id.share_prompt));

        // With WeChat not installed, the tap ends the share at once: a wx_client_not_found toast,
        // onFailure, and the screen finishing.
        activity.findViewById(R.id.share_wechat).performClick();
        assertEquals(app.getString(R.string.wx_client_not_found), toastText());
        assertEquals(false, shareResult);
        assertTrue(activity.isFinishing());

        // A Weibo token stays valid for one more hour (3600000 ms), and the Weibo attempt then
        // ends in the weibo_client_not_installed toast.
        app.getSharedPreferences("com_weibo_sdk_android", 0).edit().putString("access_token", "token")
                .putLong("expires_in", System.currentTimeMillis() + 3600000).commit();
        open(shareIntent).findViewById(R.id.share_tencent).performClick();
        assertEquals(app.getString(R.string.weibo_client_not_installed), toastText());
    }

    @Test
    public void imageShareReachesWeChatAndItsAnswerCountsTheShare() throws Exception {
        e.setAppInstalled(true);
        int sharesBefore = SharedPrefsHelper.getInstance(app).getInt("share_count");
        File image = new File(app.getFilesDir(), "prize.png");
        FileOutputStream out = new FileOutputStream(image);
        // A 300 x 200 PNG in app storage is the image to share; its known width lets the test
        // check what was sent.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ShareManager.getInstance().shareWithType(app, null, null, null, "我中奖了", image.getPath(), listener, 2);
        WXEntryActivity activity = open(shadowOf(app).getNextStartedActivity());

        activity.findViewById(R.id.share_npyq).performClick();
        j request = e.getReceivedRequests().get(0);
        assertEquals(0, request.c_3);
        byte[] imageData = ((WXImageObject) request.b.mediaObject).imageData;
        // The full image keeps its 300 px width, while the thumbnail comes out 153 px wide.
        assertEquals(300, BitmapFactory.decodeByteArray(imageData, 0, imageData.length).getWidth());
        assertEquals(153, BitmapFactory.decodeByteArray(request.b.thumbData, 0, request.b.thumbData.length).getWidth());
        assertTrue(activity.isFinishing());

        // Opening the intent the screen started delivers the answer, and the share is counted.
        open(shadowOf(activity).getNextStartedActivity());
        assertShareCounted(sharesBefore);
    }

    @Test
    public void weiboShareAuthorizesThenSendsTextAndImageAndCountsTheShare() {
        com.sina.weibo.sdk.api.a.i.setAppInstalled(true);
        int sharesBefore = SharedPrefsHelper.getInstance(app).getInt("share_count");
        ShareManager.getInstance().shareWithType(app, null, null, null, "一起来玩", null, listener, 1);
        // The controller is kept so the answer can come back through newIntent to this same
        // activity.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        WXEntryActivity activity = controller.get();

        activity.findViewById(R.id.share_tencent).performClick();
        l request = (l) com.sina.weibo.sdk.api.a.i.getReceivedRequests().get(0);
        // The text sent is the share text, then the share_text_suffix string, then the app link
        // tagged fr=app_qs01.
        assertEquals("一起来玩" + app.getString(R.string.share_text_suffix) + "http://games.example/?fr=app_qs01",
                request.b.a_3.g);
        byte[] imageData = request.b.b.imageData;
        // No image path was passed, yet the request carries an image 600 px wide.
        assertEquals(600, BitmapFactory.decodeByteArray(imageData, 0, imageData.length).getWidth());

        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertShareCounted(sharesBefore);
    }

    private WXEntryActivity open(Intent intent) {
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * Compares against the count read before the share, so counts left by earlier tests don't
     * matter; share_date must be today as formatted by Constants.dateFormat.
     */
    private void assertShareCounted(int sharesBefore) {
        assertEquals(app.getString(R.string.share_succ), toastText());
        assertEquals(true, shareResult);
        assertEquals(sharesBefore + 1, SharedPrefsHelper.getInstance(app).getInt("share_count"));
        assertEquals(Constants.dateFormat.format(new Date()), SharedPrefsHelper.getInstance(app).getString("share_date"));
    }

    private static String text(WXEntryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // The toast uses a custom view, so its text is read from the R.id.text view inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
