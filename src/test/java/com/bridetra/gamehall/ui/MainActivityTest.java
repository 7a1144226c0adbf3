/*
 * Launches MainActivity from the package's launch intent under Robolectric, against the HallServer
 * that TestSupport starts. It checks the splash and guide, login, game-list paging, install
 * reordering, the push marquee, the badge and exit. Each test records its controllers in started,
 * so tearDown can dismiss leftover dialogs and destroy activities still alive. Time is driven two
 * ways. idle(millis) advances the main looper's clock for delayed work, while TestSupport.waitFor
 * polls in real time for server replies that reach the looper from a worker thread.
 */
package com.bridetra.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.app.onlinetime.AppOnlineService;
import com.bridetra.app.onlinetime.AppStatus;
import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast.BroadcastSender;
import com.bridetra.gamehall.dialog.DailyDutyDialog;
import com.bridetra.gamehall.dialog.ExitConfirmDialog;
import com.bridetra.gamehall.dialog.MainGameGroupPopup;
import com.bridetra.gamehall.dialog.ScratchCardPopup;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.mode.PushMessage;
import com.bridetra.gamehall.testsupport.TestAccounts;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterActivity;
import com.bridetra.gamehall.ui.actcenter.ActivityDetail;
import com.bridetra.gamehall.ui.actcenter.ActivityListResult;
import com.bridetra.gamehall.ui.mall.MallActivity;
import com.bridetra.gamehall.ui.mypackage.MyPackageActivity;
import com.bridetra.gamehall.views.FixTouchView;
import com.bridetra.gamehall.views.SlowScrollViewpager;
import com.bridetra.gamehall.vo.MainGameGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, started as the launcher starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;
	/**
	 * Every controller built through created(), in order, so a test reaches its first launch as
	 * started.get(0).
	 */
	private final List<ActivityController<MainActivity>> started = new ArrayList<>();

	@Before
	public void setUp() {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// Loads the stored session before any screen starts.
		UserSession.getInstance().load();
	}

	@After
	public void tearDown() {
		// Showing dialogs are dismissed before the activities are destroyed, so none is left open
		// over a destroyed activity.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		for (ActivityController<MainActivity> controller : started) {
			// Controllers a test already destroyed are skipped, so no activity is destroyed twice.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		// A static flag, reset here so the next test does not inherit it.
		MainActivity.guidePagesShowing = false;
	}

	private MainActivity start() {
		// Adds the rest of the launch lifecycle to created(); tests that inspect the screen right
		// after onCreate call created() alone.
		return created().start().postCreate(null).resume().visible().get();
	}

	private ActivityController<MainActivity> created() {
		// The intent the launcher sends, so the activity starts with the launch action and
		// category.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).create();
		started.add(controller);
		return controller;
	}

	private static void idle(long millis) {
		// Moves the looper clock forward by millis and runs every task due in that span; unlike
		// waitFor, no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Depth-first search that checks a view before its children and returns the first match, or
	 * null when none exists.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	private String nextStarted() {
		// Pops the next started intent, so successive calls see successive starts; null when
		// nothing was started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * The first launch shows a FixTouchView overlay and writes the channel file. After 3.5 s of
	 * looper time the overlay is gone and the guide pager shows, whose cancel brings up the
	 * daily-duty dialog. A second launch skips the guide and shows just the dialog.
	 */
	@Test
	public void firstStartShowsTheGuideThenTheCheckInAndALaterStartTheCheckIn() throws Exception {
		MainActivity activity = start();
		View decor = activity.getWindow().getDecorView();
		assertTrue(find(decor, FixTouchView.class) != null);
		File channel = new File(Environment.getExternalStorageDirectory(), "bridetra/GameHall/cache/channel");
		try (BufferedReader reader = new BufferedReader(new FileReader(channel))) {
			assertEquals("1001", reader.readLine());
		}

		idle(3500);
		assertNull(find(decor, FixTouchView.class));
		SlowScrollViewpager guide = find(decor, SlowScrollViewpager.class);
		guide.findViewById(R.id.cancel).performClick();
		assertNull(find(decor, SlowScrollViewpager.class));
		assertTrue(latestDialog() instanceof DailyDutyDialog && latestDialog().isShowing());
		latestDialog().dismiss();
		started.get(0).pause().stop().destroy();

		MainActivity later = start();
		idle(3500);
		assertNull(find(later.getWindow().getDecorView(), SlowScrollViewpager.class));
		assertTrue(latestDialog() instanceof DailyDutyDialog && latestDialog().isShowing());
	}

	@Test
	public void loginShowsTheStandInUserAndASessionErrorLogsInAgain() {
		MainActivity activity = start();
		// The screen logs in by itself at start; a non-empty session id shows the reply has been
		// stored.
		TestSupport.waitFor(() -> !UserSession.getInstance().getSessionId().isEmpty());
		String name = UserSession.getInstance().getUserName();
		assertTrue(name.startsWith("guest"));
		assertEquals(name, ((TextView) activity.findViewById(R.id.mainUserNameText)).getText().toString());
		assertEquals("0", find(activity.findViewById(R.id.mainKubeanText), TextView.class).getText().toString());
		ImageView avatar = activity.findViewById(R.id.mainAvatar);
		assertEquals(R.drawable.step1, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		started.get(0).pause().stop().destroy();

		// A stored account login whose session the server no longer knows: 503 fails with 1004,
		// and the same user logs in again.
		String oldSession = UserSession.getInstance().getSessionId() + "-gone";
		UserSession.getInstance().setSessionId(oldSession);
		UserSession.getInstance().setLoginType(UserSession.LOGIN_TYPE_ACCOUNT);
		UserSession.getInstance().setNickname("");
		MainActivity again = start();
		// The id must be set and differ from the stale one, proving a new login replaced it.
		TestSupport.waitFor(() -> !UserSession.getInstance().getSessionId().isEmpty()
				&& !oldSession.equals(UserSession.getInstance().getSessionId()));
		TestSupport.waitFor(() -> name.equals(((TextView) again.findViewById(R.id.mainUserNameText)).getText().toString()));
	}

	@Test
	public void gameListShowsTheCacheThenTheStandInGroupsAndTheNextPage() {
		// commit() stores the cached JSON synchronously, before onCreate reads it.
		app.getSharedPreferences("main_date_cache_sp", Context.MODE_PRIVATE).edit().putString("main_date_cache",
				"{\"tag\":\"200\",\"errorcode\":0,\"groups\":[{\"subjectname\":\"Cached\",\"games\":[]}]}").commit();
		ActivityController<MainActivity> controller = created();
		MainActivity activity = controller.get();
		// Checked after create() alone, before any reply, so this group comes from the cache.
		assertEquals("Cached", activity.onlineUserAdapter.getGroups().get(0).getSubjectname());
		controller.start().postCreate(null).resume().visible();

		// The server's first page replaces the cached group with 20 groups.
		TestSupport.waitFor(() -> activity.onlineUserAdapter.getCount() == 20);
		TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.totalUsers)).getText().toString().endsWith("人在线"));
		// Gives the list 50 ms of looper time to lay out its rows before one is read.
		idle(50);
		TextView firstPlayers = activity.gameListView.getChildAt(0).findViewById(R.id.download_count_text);
		assertTrue(firstPlayers.getText().toString().endsWith("人在玩"));
		// The server's data must include a group with exactly one game.
		boolean singleGameRow = false;
		for (MainGameGroup group : activity.onlineUserAdapter.getGroups()) {
			singleGameRow |= group.getGames().size() == 1;
		}
		assertTrue(singleGameRow);

		// Scrolled to the end, the list asks for page 2.
		activity.gameListView.scrollToItem(19);
		// Brings the first page's last group into view; the drag then triggers the load of page 2.
		idle(50);
		drag(activity.gameListView);
		TestSupport.waitFor(() -> activity.onlineUserAdapter.getCount() > 20);

		// A group row opens its popup.
		activity.gameListView.scrollToItem(0);
		idle(50);
		// The first visible row is child 0, so its position indexes both the click and the
		// adapter's groups.
		int position = activity.gameListView.getFirstVisiblePosition();
		View row = activity.gameListView.getChildAt(0);
		activity.gameListView.performItemClick(row, position, position);
		MainGameGroup group = activity.onlineUserAdapter.getGroups().get(position);
		assertTrue(group.getGames().size() > 1);
		assertTrue(latestDialog() instanceof MainGameGroupPopup && latestDialog().isShowing());
		assertEquals(group.getSubjectname(),
				((TextView) latestDialog().findViewById(R.id.title_text)).getText().toString());
	}

	/**
	 * A synthetic leftward swipe at half height: down 10 px inside the right edge, two 60 px moves
	 * and an up, 20 ms apart. On a 480 by 800 view it runs from (470, 400) to (350, 400).
	 */
	private static void drag(View view) {
		long time = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		float x = view.getWidth() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x - 60, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, x - 120, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x - 120, y, 0));
		idle(50);
	}

	/**
	 * The first group does not hold the game before the install; after the package-added
	 * broadcast, every group holding it must come ahead of those that do not.
	 */
	@Test
	public void aGameInstalledFromTheListMovesItsRowsFirst() {
		MainActivity activity = start();
		TestSupport.waitFor(() -> activity.onlineUserAdapter.getCount() == 20);
		assertFalse(holds(activity.onlineUserAdapter.getGroups().get(0), "com.example.wordhunt"));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wordhunt")));
		idle(10);
		List<MainGameGroup> groups = activity.onlineUserAdapter.getGroups();
		int holders = 0;
		for (MainGameGroup group : groups) {
			holders += holds(group, "com.example.wordhunt") ? 1 : 0;
		}
		// With 2 holders, indices 0 and 1 must hold the package and every later index must not.
		for (int i = 0; i < groups.size(); i++) {
			assertEquals(i < holders, holds(groups.get(i), "com.example.wordhunt"));
		}
	}

	/**
	 * equals is called on the argument, so a game without a package name simply does not match.
	 */
	private static boolean holds(MainGameGroup group, String packageName) {
		for (MainGameGroup.MainGameItem game : group.getGames()) {
			if (packageName.equals(game.getGmpkg())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The home reply fills the session and the banner. A few seconds later the SMS-centre number
	 * is fetched and saved. Removing it and launching again the same day must leave it unset.
	 */
	@Test
	public void homeInfoIsStoredAndSmsCentreNumbersComeOnceADay() {
		MainActivity activity = start();
		TestSupport.waitFor(() -> UserSession.getInstance().getBuyRush().endsWith("/sale.html"));
		assertTrue(UserSession.getInstance().getTiebaList().contains("Star Cards"));
		TestSupport.waitFor(() -> activity.bannerImageView.getDrawable() != null);

		idle(3000);
		TestSupport.waitFor(() -> "10658000".equals(
				PreferenceManager.getDefaultSharedPreferences(app).getString("smsc_cnmobile", "")));
		started.get(0).pause().stop().destroy();

		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("smsc_cnmobile").commit();
		start();
		idle(3000);
		// waitFor keeps idling the looper for one real second, giving a second fetch time to land
		// before the pref is checked.
		long until = System.currentTimeMillis() + 1000;
		TestSupport.waitFor(() -> System.currentTimeMillis() > until);
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("smsc_cnmobile", ""));
	}

	/**
	 * Views with ids 999 to 1003 open the five listed screens in that order; each nextStarted call
	 * consumes the start it checks. Broad type 3 with empty extra info shows the marquee text and
	 * opens the flash sale.
	 */
	@Test
	public void tabsButtonsAndMarqueeOpenTheirScreens() {
		MainActivity activity = start();
		String[] screens = { ActivityCenterActivity.class.getName(), RankingListActivity.class.getName(),
				MallActivity.class.getName(), MyPackageActivity.class.getName(), TiebaListActivity.class.getName() };
		for (int i = 0; i < screens.length; i++) {
			activity.findViewById(999 + i).performClick();
			assertEquals(screens[i], nextStarted());
		}
		activity.findViewById(R.id.mainKubeanLayout).performClick();
		assertTrue(latestDialog() instanceof DailyDutyDialog && latestDialog().isShowing());
		latestDialog().dismiss();
		activity.findViewById(R.id.mainAvatar).performClick();
		assertEquals(MineActivity.class.getName(), nextStarted());

		PushMessage message = new PushMessage();
		message.setContent("Flash sale at noon");
		message.setBroadType("3");
		message.setExtraInfo("");
		BroadcastSender.getInstance(app).sendServerPushMessage(message);
		idle(10);
		TextView marquee = activity.findViewById(R.id.marqueetv);
		assertEquals("Flash sale at noon", marquee.getText().toString());
		marquee.performClick();
		assertEquals(QiangGouActivity.class.getName(), nextStarted());

		// A notice of an activity (type 2) carries the id that the activity list gives it.
		ActivityListResult list = (ActivityListResult) TestAccounts.send(callback -> NetRequestManager.getInstance().queryGiftById(1, callback));
		message.setBroadType("2");
		message.setExtraInfo(list.getActivities().get(0).getActId());
		BroadcastSender.getInstance(app).sendServerPushMessage(message);
		idle(10);
		marquee.performClick();
		assertEquals(ActivityDetail.class.getName(), nextStarted());
	}

	/**
	 * A logged-in account first reaches internal game type 1, whose round badge opens the
	 * scratch-card popup. The second launch must reach type 3, whose sign badge opens the flash
	 * sale.
	 */
	@Test
	public void theBadgeOffersTheFreeScratchDrawThenTheFlashSale() {
		TestAccounts.logIn();
		MainActivity activity = start();
		TestSupport.waitFor(() -> UserSession.getInstance().getInternalGameType() == 1);
		assertEquals(R.drawable.ib_tab_round, badge(activity));
		activity.findViewById(R.id.tabBadgeButton).performClick();
		assertTrue(latestDialog() instanceof ScratchCardPopup && latestDialog().isShowing());
		latestDialog().dismiss();
		started.get(0).pause().stop().destroy();

		// With the free draw spent and the flash sale's price earned, the badge leads to the sale.
		TestAccounts.send(callback -> NetRequestManager.getInstance().queryPageById(1, callback));
		TestAccounts.earnKudou(50);
		MainActivity later = start();
		TestSupport.waitFor(() -> UserSession.getInstance().getInternalGameType() == 3);
		assertEquals(R.drawable.ib_tab_sign, badge(later));
		later.findViewById(R.id.tabBadgeButton).performClick();
		assertEquals(QiangGouActivity.class.getName(), nextStarted());
	}

	private static int badge(MainActivity activity) {
		// Reads the resource id the badge background was created from, which is what the two badge
		// states differ in.
		return shadowOf(((ImageView) activity.findViewById(R.id.signBadgeNum)).getBackground()).getCreatedFromResId();
	}

	/**
	 * The service is set up so the online timer is running before back is pressed; the exit button
	 * must dismiss the dialog, stop the timer and finish the activity.
	 */
	@Test
	public void backAsksToExitAndExitStopsTheTimerAndEndsTheActivity() {
		MainActivity activity = start();
		Robolectric.setupService(AppOnlineService.class);
		assertEquals(AppStatus.STARTED, AppTimerManager.getInstance().getStatus());
		activity.onBackPressed();
		Dialog dialog = latestDialog();
		assertTrue(dialog instanceof ExitConfirmDialog && dialog.isShowing());
		SecurityManager before = System.getSecurityManager();
		// The exit button ends in System.exit; this manager turns that into a SecurityException so
		// the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Left empty so every other permission check passes while this manager is installed.
			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			dialog.findViewById(R.id.ll_exit_dialog_exit).performClick();
		} catch (SecurityException expected) {
			// System.exit, kept from ending the test run.
		} finally {
			// Restored in finally so later tests run under the manager that was there before.
			System.setSecurityManager(before);
		}
		assertFalse(dialog.isShowing());
		assertEquals(AppStatus.STOPPED, AppTimerManager.getInstance().getStatus());
		assertTrue(activity.isFinishing());
	}
}
