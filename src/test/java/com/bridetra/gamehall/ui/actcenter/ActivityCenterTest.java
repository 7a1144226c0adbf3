/*
 * Exercises the activity center: the paged list, a detail page with prizes, downloading the detail
 * page's game and sharing. openCenter starts the center through ActivityCenterManager and waits
 * until the adapter holds the first two items from the server. openFirstActivity taps the first
 * row and waits for the detail content to appear. A leftward drag on the list loads the next page,
 * and a page-type item opens QiangGouActivity with its URL. The download test runs DownloadService
 * by hand on the intent the detail page sent.
 */
package com.bridetra.gamehall.ui.actcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadService;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.testsupport.TestAccounts;
import com.bridetra.gamehall.ui.QiangGouActivity;
import com.bridetra.gamehall.wxapi.WXEntryActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		TestSupport.startServer();
	}

	private ActivityCenterActivity openCenter() {
		ActivityCenterManager.getInstance().open(app, null);
		ActivityCenterActivity center = TestAccounts.launch(ActivityCenterActivity.class).get();
		// adapter stays null until the list reply arrives, so it is checked before getCount.
		TestSupport.waitFor(() -> center.adapter != null && center.adapter.getCount() == 2);
		return center;
	}

	/** Opens the first activity of the list as a tap does. */
	private ActivityDetail openFirstActivity() {
		ActivityCenterActivity center = openCenter();
		center.listView.performItemClick(center.listView.getChildAt(0), 0, 0);
		ActivityDetail detail = TestAccounts.launch(ActivityDetail.class).get();
		// The content view becomes visible only after the detail reply has filled it.
		TestSupport.waitFor(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		return detail;
	}

	/**
	 * Sends a down, two moves and an up along x = 300, 250, 150 and 100 at y = 50, 20 ms apart.
	 * That is a 200-pixel leftward drag.
	 */
	private static void drag(View view) {
		long now = SystemClock.uptimeMillis();
		float[] xs = { 300, 250, 150, 100 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, xs[i], 50, 0));
		}
	}

	@Test
	public void listsActivitiesPageByPageWhileScrollingAndOpensAPageActivityAsItsPage() {
		ActivityCenterActivity center = openCenter();
		assertEquals("Snake Run", ((TextView) center.listView.getChildAt(1).findViewById(R.id.activity_center_item_title)).getText());
		drag(center.listView);
		// The drag loads one more item, making 3.
		TestSupport.waitFor(() -> center.adapter.getCount() == 3);
		ActivityItem third = (ActivityItem) center.adapter.getItem(2);
		assertEquals("Block Drop", third.getGameName());
		// Position 2 is the third item. The click listener is reached even with a null view.
		center.listView.performItemClick(null, 2, 2);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(QiangGouActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(third.getActUrl(), page.getStringExtra("qianggouurl"));
	}

	@Test
	public void opensATappedActivityWithItsPrizes() {
		ActivityDetail detail = openFirstActivity();
		assertEquals("Star Cards", ((TextView) detail.findViewById(R.id.download_time)).getText());
		// The first activity shows three prize views.
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.prize_container)).getChildCount());
	}

	@Test
	public void downloadsTheActivitysGameThroughTheDownloadService() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity.getActiveNetworkInfo()).setConnectionType(ConnectivityManager.TYPE_WIFI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The main screen prepares the download folder at start.
		DownloadHelper.checkSdAndStart();
		ActivityDetail detail = openFirstActivity();
		// Clears services started while opening, so the next started service is the one the click
		// sends.
		shadowOf(app).clearStartedServices();
		detail.findViewById(R.id.download_action).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		String url = detail.detailResult.getGameUrl();
		assertEquals(url, service.getStringExtra("url"));
		// The intent carries the game URL and a type of 6, and pendingPaths maps that URL to g1.
		assertEquals(6, service.getIntExtra("type", 0));
		assertEquals("g1", DownloadHelper.pendingPaths.get(url));
		// The service fetches the file from the stand-in; the page hands the finished file on.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The finished file comes back as an install intent of the package-archive type. Its path
		// equals the helper's local path for the URL.
		assertEquals(DownloadHelper.getLocalFilePath(url), install.getData().getPath());
	}

	@Test
	public void sharingAnActivityOpensTheSharePage() {
		ActivityDetail detail = openFirstActivity();
		// The top-right button starts the share page.
		detail.findViewById(R.id.bt_topRight).performClick();
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		// The share content may be any entry of the share message array, so the test only checks
		// membership.
		assertTrue(Arrays.asList(detail.getResources().getStringArray(R.array.activity_center_share_msg))
				.contains(share.getStringExtra("share_content")));
		assertEquals("每次分享得200酷豆，每天最多200酷豆", share.getStringExtra("share_prompt"));
	}
}
