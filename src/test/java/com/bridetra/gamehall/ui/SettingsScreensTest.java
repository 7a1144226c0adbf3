/*
 * Walks the settings screen and the screens it opens: help, about, feedback, update check and the
 * root-install prompt. Each test logs in and builds SettingsActivity. follow clicks a button,
 * asserts which activity was started and builds that activity from the same intent, so the extras
 * reach it as they would on a device. The root-install switch runs with RootChecker replaced by a
 * shadow whose answer the test sets. The update tests depend on the local server's version and
 * APK, or on a service URL that cannot be reached.
 */
package com.bridetra.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.RootChecker;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.testsupport.TestAccounts;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private SettingsActivity settings;

	@Before
	public void openSettings() {
		TestAccounts.logIn();
		// The logged-in flag is set so the test can check that the logged-in area of the settings
		// screen is visible.
		UserSession.getInstance().setLoggedIn(true);
		settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
	}

	/** Clicks a settings button and builds the screen it starts. */
	private <T extends Activity> T follow(int button, Class<T> type) {
		settings.findViewById(button).performClick();
		// getNextStartedActivity removes the intent from the queue, so each follow consumes
		// exactly one start.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void helpAboutAndFeedbackOpenFromTheSettings() {
		assertEquals(View.VISIBLE, settings.findViewById(R.id.logined_regions).getVisibility());
		HelpActivity help = follow(R.id.help_btn, HelpActivity.class);
		help.findViewById(R.id.nav_back).performClick();
		// The back control finishes the help screen.
		assertTrue(help.isFinishing());

		AboutUsActivity about = follow(R.id.about_btn, AboutUsActivity.class);
		assertEquals("版本：1.0", text(about, R.id.about_version));
		about.findViewById(R.id.about_tel).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dialled number is taken from the same TextView that was clicked, prefixed with tel:.
		assertEquals("tel:" + text(about, R.id.about_tel), dial.getDataString());

		FeedbackActivity feedback = follow(R.id.feedback_btn, FeedbackActivity.class);
		feedback.findViewById(R.id.feedback_submit).performClick();
		// An empty submission is refused with a toast.
		assertEquals("请填写反馈内容", TestAccounts.lastToast());
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("下载太慢");
		((EditText) feedback.findViewById(R.id.feedback_contact)).setText("13900002222");
		feedback.findViewById(R.id.feedback_submit).performClick();
		// A filled-in submission finishes the screen and shows the thank-you toast.
		TestSupport.waitFor(feedback::isFinishing);
		assertEquals("感谢您的反馈", TestAccounts.lastToast());
	}

	/** Answers the su check in place of the host's su, which a test does not run. */
	@Implements(RootChecker.class)
	public static class ShadowRootChecker {
		/**
		 * Static so the test can set the answer before each click. canExecSu reads it on every
		 * call.
		 */
		static boolean suGranted;

		@Implementation
		public static boolean canExecSu() {
			return suGranted;
		}
	}

	@Test
	@Config(shadows = ShadowRootChecker.class)
	public void theRootInstallSwitchTurnsOffAtOnceAndOnOnlyWithSu() {
		UserSession.getInstance().setRootInstallEnabled(true);
		settings.findViewById(R.id.update_root_switch).performClick();
		// Turning the switch off needs no su check, so one click clears the setting at once.
		assertFalse(UserSession.getInstance().isRootInstallEnabled());

		ShadowRootChecker.suGranted = false;
		settings.findViewById(R.id.update_root_switch).performClick();
		// Turning it on shows waitDialog while su is checked. The screen sets the field to null
		// when the check is done, and the next line polls for that.
		assertTrue(settings.waitDialog.isShowing());
		TestSupport.waitFor(() -> settings.waitDialog == null);
		assertFalse(UserSession.getInstance().isRootInstallEnabled());
		// When su is denied, the setting stays off and a toast explains why.
		assertEquals(settings.getString(R.string.not_roothostory), ShadowToast.getTextOfLatestToast());

		ShadowRootChecker.suGranted = true;
		settings.findViewById(R.id.update_root_switch).performClick();
		TestSupport.waitFor(() -> settings.waitDialog == null);
		assertTrue(UserSession.getInstance().isRootInstallEnabled());
	}

	@Test
	public void aNewerVersionIsShownAndItsApkDownloaded() {
		CheckUpdateActivity update = follow(R.id.update_btn, CheckUpdateActivity.class);
		// The version views exist only after the check's reply has filled the layout, so their
		// presence marks that the reply has arrived.
		TestSupport.waitFor(() -> update.findViewById(R.id.tv_version_name) != null);
		assertEquals("1.1", text(update, R.id.tv_version_name));
		// 32 KiB is shown as 0.03M, since 32768 / 1048576 = 0.03125, which rounds to 0.03.
		assertEquals("0.03M", text(update, R.id.tv_apk_size));
		update.findViewById(R.id.tv_update_now).performClick();
		assertEquals(View.VISIBLE, update.findViewById(R.id.ll_download_progress).getVisibility());
		TestSupport.waitFor(update::isFinishing);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(CheckUpdateActivity.apkPath);
		assertEquals("file://" + apk, install.getDataString());
		assertEquals(32 * 1024, apk.length());
	}

	@Test
	public void anApkTheServerDoesNotHaveEndsTheDownloadWithAToast() {
		CheckUpdateActivity update = follow(R.id.update_btn, CheckUpdateActivity.class);
		TestSupport.waitFor(() -> update.findViewById(R.id.tv_version_name) != null);
		// Rewriting the path segment points the download at a file the server does not have. The
		// download then ends with the connection-error toast and no install intent.
		update.updateResult.apkurl = update.updateResult.apkurl.replace("/dl/", "/gone/");
		update.findViewById(R.id.tv_update_now).performClick();
		TestSupport.waitFor(update::isFinishing);
		assertEquals(update.getString(R.string.alert_download_connection_error), TestAccounts.lastToast());
		assertTrue(shadowOf(update).getNextStartedActivity() == null);
	}

	@Test
	public void theNewestVersionOnlyToastsAndCloses() {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Setting the installed version name to the server's 1.1 makes the check find nothing
		// newer, so the screen closes before any version view exists.
		info.versionName = "1.1";
		CheckUpdateActivity update = follow(R.id.update_btn, CheckUpdateActivity.class);
		TestSupport.waitFor(update::isFinishing);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertTrue(update.findViewById(R.id.tv_version_name) == null);
	}

	@Test
	public void aFailedCheckClosesTheScreen() {
		// A request to port 1 on the loopback address fails, so the check fails and the screen
		// closes.
		Constants.serviceUrl = "http://127.0.0.1:1/service/";
		CheckUpdateActivity update = follow(R.id.update_btn, CheckUpdateActivity.class);
		TestSupport.waitFor(update::isFinishing);
		assertTrue(update.findViewById(R.id.tv_version_name) == null);
		TestSupport.startServer();
	}

	@Test
	public void theRootInstallPromptFallsBackToTheNormalInstall() {
		int prompts = UserSession.getInstance().getRootPromptCount();
		Intent intent = new Intent(settings, RootUserActivity.class).putExtra("filepath", "/sdcard/dl/g1.apk");
		RootUserActivity prompt = Robolectric.buildActivity(RootUserActivity.class, intent).setup().get();
		// Building the prompt raises the stored root-prompt count by one.
		assertEquals(prompts + 1, UserSession.getInstance().getRootPromptCount());
		prompt.findViewById(R.id.rooter_cancel_btn).performClick();
		assertTrue(prompt.isFinishing());
		// Cancel finishes the prompt and falls back to a plain install intent for the filepath
		// extra, typed as an Android package archive.
		Intent install = shadowOf(prompt).getNextStartedActivity();
		assertEquals("file:///sdcard/dl/g1.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
