/*
 * Drives the download helper end to end under Robolectric against the server TestSupport starts.
 * Each test clicks as a screen would, then hands the service intents the click queued to one
 * DownloadService instance by hand. It then reads the outcome from the app's broadcast intents,
 * the file on disk and the helper's status. setUp must run first: it mounts storage, takes the
 * first game of the first group the server lists and deletes any file an earlier test left.
 * GatedWifi holds the download thread partway through so pause, resume and stopAll can be checked
 * on a partly written file.
 */
package com.bridetra.gamehall.download.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.dialog.DataWarningDialog;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.MainGameGroupsResponse;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.vo.MainGameGroup;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A game of the stand-in's list downloaded, paused, resumed and opened the way the screens do it:
 * DownloadHelper.handleDownloadClickWithText, with the service commands it sends run by
 * DownloadService.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

	private Application app;
	private Activity activity;
	private DownloadService service;
	private ProgressBar bar;
	private TextView label;
	/**
	 * The game every click uses, with its url, package, version code, size and id, all as the
	 * server listed them.
	 */
	private MainGameGroup.MainGameItem game;

	/** Wi-Fi whose availability check blocks the download thread once, after its first write. */
	private static class GatedWifi extends NetworkInfo {
		/**
		 * Counted down by the download thread when it reaches the gate; tests await it before
		 * looking at the partial file.
		 */
		final CountDownLatch blocked = new CountDownLatch(1);
		/**
		 * Counted down by the test to let the held thread go on; the 10-second await keeps a test
		 * that never releases from hanging.
		 */
		final CountDownLatch released = new CountDownLatch(1);
		/**
		 * Counts only checks made off the main looper thread, so checks made during the click on
		 * the test thread never reach the gate.
		 */
		private int downloadThreadChecks;

		GatedWifi() {
			// Type, state and mTypeName are also set on this instance, so any check of type, state
			// or type name sees a connected Wi-Fi network.
			super(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
			shadowOf(this).setConnectionType(ConnectivityManager.TYPE_WIFI);
			shadowOf(this).setConnectionStatus(NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(this, "mTypeName", "WIFI");
		}

		@Override
		public boolean isAvailable() {
			// Off-thread check 1 passes, check 2 counts down blocked and waits on released, and
			// check 3 onwards pass again, so the gate fires once.
			if (Looper.myLooper() != Looper.getMainLooper() && ++downloadThreadChecks == 2) {
				blocked.countDown();
				try {
					released.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					// An interrupt while held turns into a test failure rather than a silent pass.
					throw new AssertionError(e);
				}
			}
			// Reports available on every call, including after a wait that timed out.
			return true;
		}
	}

	/**
	 * newInstance takes no type name, so mTypeName is set by reflection for getTypeName to report
	 * the given name.
	 */
	private static NetworkInfo network(int type, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}

	/**
	 * Holds one decoded result; any error reply fails the test at once.
	 */
	private static class Reply implements ResponseCallback {
		BaseResult result;

		@Override
		public void onResult(BaseResult result) {
			this.result = result;
		}

		@Override
		public void onError(int tag, int requestId, int errorCode, String msg) {
			throw new AssertionError("request " + tag + " failed: " + errorCode);
		}
	}

	@Before
	public void setUp() throws Exception {
		// The server must be up before the game list request below and before any download.
		TestSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		service = Robolectric.setupService(DownloadService.class);
		bar = new ProgressBar(activity);
		label = new TextView(activity);
		// dialogShown is static and outlives a test, so it is reset here for each test.
		DownloadHelper.dialogShown = false;
		DownloadHelper.checkSdAndStart();
		// Draining the intents checkSdAndStart queued leaves only the tests' own clicks for later
		// runServiceCommands calls.
		runServiceCommands();
		Reply groups = new Reply();
		NetRequestManager.getInstance().queryBannerById(1, groups);
		TestSupport.waitFor(() -> groups.result != null);
		game = ((MainGameGroupsResponse) groups.result).getGroups().get(0).getGames().get(0);
		File file = DownloadTask.fileForUrl(game.getGmurl());
		// The download file may remain from an earlier test; deleting it makes every download
		// start from zero bytes, and the result is ignored when no file exists.
		file.delete();
	}

	private void click() {
		DownloadHelper.handleDownloadClickWithText(activity, game.getGmurl(), game.getGmpkg(),
				game.getGameversioncode(), bar, game.getAction(), game.getGamesize(), game.getGmid(), label);
	}

	/**
	 * Robolectric records startService calls instead of running them, so this feeds them to the
	 * single service in start order. Each intent must name the app's own package.
	 */
	private void runServiceCommands() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			assertEquals(app.getPackageName(), intent.getPackage());
			service.onStartCommand(intent, 0, 0);
		}
	}

	private List<Integer> callbackTypes() {
		return callbackTypes(game.getGmurl());
	}

	/** The types of the download broadcasts sent for the url so far, in order. */
	private List<Integer> callbackTypes(String url) {
		// Reads every broadcast sent so far in this test, keeping those with the download callback
		// action and this url; an intent lacking a type adds -1.
		List<Integer> types = new ArrayList<Integer>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.bridetra.gamehall.download.callback".equals(intent.getAction())
					&& url.equals(intent.getStringExtra("url"))) {
				types.add(intent.getIntExtra("type", -1));
			}
		}
		return types;
	}

	/** Clicks download on Wi-Fi that blocks the download thread after its first write. */
	private GatedWifi startBlockedDownload() throws Exception {
		// Installs the gated network as the active one, clicks, runs the start command and waits
		// up to 10 seconds for the download thread to block; the thread stays held until the
		// caller counts down released.
		GatedWifi wifi = new GatedWifi();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		click();
		runServiceCommands();
		assertTrue(wifi.blocked.await(10, TimeUnit.SECONDS));
		return wifi;
	}

	/**
	 * Fetches the bytes straight from the server, as the reference a downloaded file must equal.
	 */
	private byte[] served() throws Exception {
		try (InputStream in = new URL(game.getGmurl()).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void clickDownloadsTheGameWithProgressThenHandsItToTheInstaller() throws Exception {
		click();
		// The label changes at the click itself, before any service command has run.
		assertEquals("暂停", label.getText().toString());
		runServiceCommands();
		// Waits for a type 1 broadcast; after it, the file must be complete.
		TestSupport.waitFor(() -> callbackTypes().contains(1));

		List<Integer> types = callbackTypes();
		// The first broadcast for the url is type 0 and the last is type 1.
		assertEquals(0, (int) types.get(0));
		assertEquals(1, (int) types.get(types.size() - 1));
		File file = DownloadTask.fileForUrl(game.getGmurl());
		assertEquals(new File(Constants.sdcardPath, "bridetra/GameHall/download"), file.getParentFile());
		assertEquals(file.getAbsolutePath(), DownloadHelper.getLocalFilePath(game.getGmurl()));
		assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
		assertEquals(DownloadHelper.DownloadStatus.DOWNLOADED,
				DownloadHelper.getDownloadStatus(game.getGmpkg(), game.getGmurl()));

		// A second click on a downloaded game starts a view intent with the APK MIME type on the
		// downloaded file instead of downloading again.
		click();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void clickWhileDownloadingPausesAndTheNextClickResumesWhereItStopped() throws Exception {
		GatedWifi wifi = startBlockedDownload();
		File file = DownloadTask.fileForUrl(game.getGmurl());
		long part = file.length();
		// A length strictly between zero and the game size proves the gate caught the thread in
		// the middle of the file.
		assertTrue(part > 0 && part < game.getGamesize());

		click();
		assertEquals("继续", label.getText().toString());
		// The pause command runs while the thread is still held, so the thread sees the pause once
		// it is released.
		runServiceCommands();
		wifi.released.countDown();
		assertEquals(DownloadHelper.DownloadStatus.PAUSEING,
				DownloadHelper.getDownloadStatus(game.getGmpkg(), game.getGmurl()));

		// The next click resumes from the partial file.
		click();
		runServiceCommands();
		TestSupport.waitFor(() -> callbackTypes().contains(1));
		// A resume without "Range: bytes=<part>-" would append the whole file after the part.
		assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aBoundClientsStopAllPausesTheRunningDownload() throws Exception {
		// stopAll goes through the binder onBind returns, as a bound client would call it.
		GatedWifi wifi = startBlockedDownload();

		((IDownloadService) service.onBind(new Intent())).stopAll();
		wifi.released.countDown();
		assertFalse(DownloadManager.getInstance().isDownloading(game.getGmurl()));
		assertEquals(DownloadHelper.DownloadStatus.PAUSEING,
				DownloadHelper.getDownloadStatus(game.getGmpkg(), game.getGmurl()));
	}

	@Test
	public void aFileTheServerDoesNotHaveEndsInAnErrorNotInADownloadedGame() throws Exception {
		// Changing both the path segment and the file name gives a url the server has none of,
		// e.g. ".../dl/a.apk" becomes ".../gone/a-gone.apk".
		String url = game.getGmurl().replace("/dl/", "/gone/").replace(".apk", "-gone.apk");
		DownloadHelper.handleDownloadClickWithText(activity, url, game.getGmpkg(), game.getGameversioncode(), bar,
				game.getAction(), game.getGamesize(), game.getGmid(), label);
		runServiceCommands();
		// Waiting for either type 9 or type 1 lets a wrong outcome end the wait at once instead of
		// timing out.
		TestSupport.waitFor(() -> callbackTypes(url).contains(9) || callbackTypes(url).contains(1));

		assertFalse(callbackTypes(url).contains(1));
		assertFalse(DownloadTask.fileForUrl(url).exists());
	}

	@Test
	public void clickWithoutNetworkToastsAndBroadcastsTheError() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the click must fail before any service is started.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click();

		// The toast text is read from the TextView inside the toast's own view.
		assertEquals(activity.getString(R.string.toast_no_network), ((TextView) ShadowToast.getLatestToast()
				.getView().findViewById(R.id.text)).getText().toString());
		// The newest broadcast must be the type 9 error carrying NETWORK_ERROR in error_code.
		Intent error = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(9, error.getIntExtra("type", -1));
		assertEquals(DownloadTask.DownloadErrorCode.NETWORK_ERROR, error.getSerializableExtra("error_code"));
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	@Test
	public void clickOnMobileDataAsksBeforeDownloading() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		click();

		DataWarningDialog dialog = (DataWarningDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// While the dialog shows, no service has started yet.
		assertEquals(null, shadowOf(app).getNextStartedService());
		// Pressing data_warning_cancel still starts the service, with a type 6 command, and leaves
		// the label changed.
		dialog.findViewById(R.id.data_warning_cancel).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertNotNull(start);
		assertEquals(6, start.getIntExtra("type", -1));
		assertEquals("暂停", label.getText().toString());
	}

	@Test
	public void clickOnAnInstalledGameChecksTheSessionFirst() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = game.getGmpkg();
		installed.versionCode = game.getGameversioncode();
		// Installed at the listed version code, so the click opens the game rather than
		// downloading it.
		shadowOf(app.getPackageManager()).installPackage(installed);
		// An empty session id means not logged in.
		UserSession.getInstance().setSessionId("");
		click();
		// Not logged in, the stand-in refuses the 503 check, so the game is not launched.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(SwitchUserActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getString(R.string.login_needed), ShadowToast.getTextOfLatestToast());
	}
}
