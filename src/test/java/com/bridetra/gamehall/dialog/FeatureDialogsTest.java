package com.bridetra.gamehall.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridetra.app.onlinetime.AppOnlineService;
import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.ui.base.ProgressDispatcher;
import com.bridetra.gamehall.netresponse.PrizeResultResponse;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.ui.BindPhoneActivity;
import com.bridetra.gamehall.ui.FullScreenPicViewer;
import com.bridetra.gamehall.ui.MainActivity;
import com.bridetra.gamehall.ui.PokerFaceActivity;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterActivity;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterManager;
import com.bridetra.gamehall.testsupport.TestAccounts;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.views.ScratchView;
import com.bridetra.gamehall.wxapi.WXEntryActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily check-in, lucky wheel, scratch card and flash-sale dialogs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeatureDialogsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() {
		CountedDialog.resetOpenCount();
		TestAccounts.logIn();
	}

	@After
	public void closeDialogs() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void checkInShowsTheDutiesAndPaysEachAward() {
		for (int i = 0; i < 3; i++) {
			ShareManager.recordShareCount(app);
		}
		Robolectric.buildService(AppOnlineService.class).create();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mainKubeanLayout).performClick();
		DailyDutyDialog duty = (DailyDutyDialog) ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> duty.info != null);
		View login = duty.findViewById(R.id.ll_daily_duty_login_info);
		View share = duty.findViewById(R.id.ll_daily_duty_share_info);
		View online = duty.findViewById(R.id.ll_daily_duty_online_info);
		assertEquals("已连续登录0天", text(login, R.id.tv_daily_duty_count));
		assertEquals("领取10酷豆", text(login, R.id.btn_daily_duty_award));
		assertEquals("今日已分享3次", text(share, R.id.tv_daily_duty_count));
		assertEquals("领取15酷豆", text(share, R.id.btn_daily_duty_award));
		assertEquals("00:00:00", text(online, R.id.tv_daily_duty_count));

		// Under a minute online nothing is claimed.
		online.findViewById(R.id.btn_daily_duty_award).performClick();
		assertEquals(app.getString(R.string.qianggou_live_duty_failed), TestAccounts.lastToast());

		login.findViewById(R.id.btn_daily_duty_award).performClick();
		TestSupport.waitFor(() -> UserSession.getInstance().getKudou() == 10);
		assertEquals("已完成", text(login, R.id.btn_daily_duty_award));
		assertEquals("+10酷豆", text(login, R.id.iv_daily_duty_number));
		share.findViewById(R.id.btn_daily_duty_award).performClick();
		TestSupport.waitFor(() -> UserSession.getInstance().getKudou() == 25);
		assertEquals("已完成", text(share, R.id.btn_daily_duty_award));

		// Two minutes online, as the timer service stores them.
		app.getSharedPreferences(AppTimerManager.getInstance().getPrefsName(), Context.MODE_PRIVATE).edit()
				.putLong("total_time", 120000).commit();
		idle(1000);
		assertEquals("领取2酷豆", text(online, R.id.btn_daily_duty_award));
		online.findViewById(R.id.btn_daily_duty_award).performClick();
		TestSupport.waitFor(() -> UserSession.getInstance().getKudou() == 27);
		assertEquals("领取0酷豆", text(online, R.id.btn_daily_duty_award));
		// The other 58 minutes of the day's hour claim the rest.
		app.getSharedPreferences(AppTimerManager.getInstance().getPrefsName(), Context.MODE_PRIVATE).edit()
				.putLong("total_time", 58 * 60000).commit();
		idle(1000);
		online.findViewById(R.id.btn_daily_duty_award).performClick();
		TestSupport.waitFor(() -> UserSession.getInstance().getKudou() == 85);
		duty.dismiss();

		// Offline the last info comes from the cache, with a toast.
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		new DailyDutyDialog(main).showDialog();
		DailyDutyDialog offline = (DailyDutyDialog) ShadowDialog.getLatestDialog();
		assertTrue(offline != duty && offline.isShowing());
		assertEquals(app.getString(R.string.net_unavailable_tip), ShadowToast.getTextOfLatestToast());
		assertEquals("已连续登录0天", text(offline.findViewById(R.id.ll_daily_duty_login_info), R.id.tv_daily_duty_count));
		assertEquals("已完成", text(offline.findViewById(R.id.ll_daily_duty_login_info), R.id.btn_daily_duty_award));

		// Opened again with the hour claimed, the row stays completed as the clock ticks.
		offline.dismiss();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		new DailyDutyDialog(main).showDialog();
		DailyDutyDialog done = (DailyDutyDialog) ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> done.info != null);
		idle(1000);
		assertEquals("已完成", text(done.findViewById(R.id.ll_daily_duty_online_info), R.id.btn_daily_duty_award));
		done.dismiss();
	}

	private ActivityCenterActivity openCenter() {
		ActivityCenterManager.getInstance().open(app, null);
		return TestAccounts.launch(ActivityCenterActivity.class).get();
	}

	private String nextScreen() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Spins as a tap does and lets the wheel come to rest on the stand-in's draw. Frames come only
	 * as the clock moves, a frame at a time until the draw is in, so the wheel cannot stop before.
	 */
	private static void spin(LuckyWheelDialog wheel) {
		PrizeResultResponse before = wheel.prizeResult;
		ShadowChoreographer.setPaused(true);
		wheel.spinButton.performClick();
		TestSupport.waitFor(() -> {
			idle(16);
			return wheel.prizeResult != null && wheel.prizeResult != before;
		});
		ShadowChoreographer.setPaused(false);
		idle(22000);
	}

	@Test
	public void wheelStopsOnTheDrawnPrizeSpendingAFreeSpinThenKudou() {
		TestAccounts.earnKudou(40);
		openCenter().findViewById(R.id.lucky_wheel).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckyWheelDialog);
		LuckyWheelDialog wheel = (LuckyWheelDialog) ShadowDialog.getLatestDialog();
		assertEquals("免费 ×1", wheel.freeCountText.getText().toString());
		assertEquals("Star Cards gift", wheel.prizeLabels.get(0).getText().toString());
		assertEquals("谢谢参与", wheel.prizeLabels.get(4).getText().toString());

		// The free spin: the stand-in's first draw is the gift on slot 0, claimed to a bound phone,
		// so the claim asks for one.
		spin(wheel);
		assertEquals(0, wheel.maxPrizeCount);
		assertEquals(String.valueOf(wheel.prizeResult.getPrizeid()), wheel.prizeLabels.get(0).getTag().toString());
		assertEquals(View.VISIBLE, wheel.prizeLayout.getVisibility());
		assertEquals("You won Star Cards gift", wheel.ruleText.getText().toString());
		assertEquals("免费 ×0", wheel.freeCountText.getText().toString());
		assertEquals("领取", wheel.spinButton.getText().toString());
		wheel.spinButton.performClick();
		assertEquals(BindPhoneActivity.class.getName(), nextScreen());

		// A spin for kudou draws nothing: the wheel stops on "thank you".
		spin(wheel);
		assertEquals(4, wheel.maxPrizeCount);
		assertEquals(30, UserSession.getInstance().getKudou());
		assertEquals(View.VISIBLE, wheel.findViewById(R.id.spin_result_failed).getVisibility());

		// The picture prize opens full screen; the poker face, two spins on, opens the camera.
		spin(wheel);
		wheel.wheelImage.performClick();
		assertEquals(FullScreenPicViewer.class.getName(), nextScreen());
		// Claimed, it is saved and shared once the picture has loaded; that share is not followed.
		wheel.spinButton.performClick();
		shadowOf(app).clearNextStartedActivities();
		spin(wheel);
		spin(wheel);
		wheel.spinButton.performClick();
		assertEquals(PokerFaceActivity.class.getName(), nextScreen());
		assertEquals(0, UserSession.getInstance().getKudou());

		// Without kudou the "not enough" panel leads to the daily check-in.
		wheel.spinButton.performClick();
		assertEquals(View.VISIBLE, wheel.spinLayout.getVisibility());
		wheel.findViewById(R.id.action_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DailyDutyDialog);
		assertTrue(!wheel.isShowing());
		ProgressDispatcher.getInstance().notifyProgress(7);
		assertEquals(0, wheel.kuBeans);
	}

	/**
	 * Scratches the card row by row. Robolectric's surface hands the render thread no canvas, so
	 * the frame it would draw before the finger lifts is drawn here.
	 */
	private static void scratch(ScratchView card) {
		long now = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
		for (int y = 10; y < card.getHeight(); y += 20) {
			card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
			card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y + 10, 0));
		}
		card.onDraw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
		card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void scratchCardShowsTheDrawnPrizeOnceScratchedThenLeadsToTheCheckIn() {
		openCenter().findViewById(R.id.shark).performClick();
		ScratchCardPopup card = (ScratchCardPopup) ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> card.infoResponse != null);
		assertEquals(app.getString(R.string.guagua_free_draw), card.actionButton.getText().toString());
		assertEquals("免费x1", card.prizeNameText.getText().toString());

		card.actionButton.performClick();
		TestSupport.waitFor(() -> card.prizeResult != null);
		assertEquals("免费x0", card.prizeNameText.getText().toString());
		assertTrue(!card.actionButton.isEnabled());
		scratch(card.scratchView);
		idle(100);
		assertEquals(app.getString(R.string.btn_text_reload), card.actionButton.getText().toString());
		assertTrue(card.actionButton.isEnabled());
		assertEquals("You won Star Cards gift", card.countdownText.getText().toString());
		card.actionButton.performClick();
		assertEquals(BindPhoneActivity.class.getName(), nextScreen());

		// The next draw costs kudou the user lacks: the button leads to the daily check-in.
		card.actionButton.performClick();
		TestSupport.waitFor(() -> app.getString(R.string.app_button_retry).equals(card.actionButton.getText().toString()));
		assertEquals(app.getString(R.string.guagua_tanhao), TestAccounts.lastToast());
		card.actionButton.performClick();
		assertTrue(!card.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof DailyDutyDialog);
	}

	@Test
	public void flashSaleDialogsShowTheirMessageAndLeadOn() {
		Activity page = TestAccounts.caller();
		UserSession.getInstance().setKudou(20);
		// As the flash-sale page opens them: the price it could not pay, then the share offer.
		QiangResultDialog result = new QiangResultDialog(page);
		result.setCountFormat("50");
		result.showDialog();
		assertEquals("20", ((TextView) result.findViewById(R.id.qiang_result_title)).getText().toString());
		assertEquals(app.getString(R.string.qiang_result_format).replace("%d", "50"),
				((TextView) result.findViewById(R.id.qiang_result_bottom)).getText().toString());
		result.findViewById(R.id.detail_qiang_item_grid_foot).performClick();
		assertTrue(!result.isShowing());
		// While the check-in shows, no other counted dialog opens over it.
		new QiangShareDialog(page).showDialog();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DailyDutyDialog);
		ShadowDialog.getLatestDialog().dismiss();

		QiangShareDialog share = new QiangShareDialog(page);
		share.setMessage(app.getString(R.string.qgshop_wyxk));
		share.setShareEnabled(true);
		share.showDialog();
		assertEquals(app.getString(R.string.qgshop_wyxk), ((TextView) share.findViewById(R.id.bind_action_everyday)).getText().toString());
		share.findViewById(R.id.detail_qiang_item_grid_foot).performClick();
		Intent sharePage = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), sharePage.getComponent().getClassName());
		assertTrue(sharePage.getBooleanExtra("fromqianggou", false));
		assertTrue(!share.isShowing());
	}
}
