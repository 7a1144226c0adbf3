/*
 * Tests the account switch screen: password login with its account history, device re-login, SMS
 * login and forgotten-password lookup. Each test starts the server and opens SwitchUserActivity
 * with no extras through the stored controller. tearDown then pauses, stops and destroys the
 * controller left over from the test. Logins go through the real network manager to the local
 * server. The tests read the outcome from UserSession and from toasts, dialogs and started
 * activities.
 */
package com.bridetra.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.mode.TimedItem;
import com.bridetra.gamehall.netresponse.UserLoginResult;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.testsupport.TestAccounts;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import hallserver.HallServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchUserActivityTest {

	/**
	 * Holds the controller of the most recently opened screen. open overwrites it, so a test that
	 * opens the screen twice must destroy the first controller itself.
	 */
	private ActivityController<SwitchUserActivity> controller;

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** As MineActivity's switch_user button opens it: no extras. */
	private SwitchUserActivity open() {
		controller = Robolectric.buildActivity(SwitchUserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SwitchUserActivity.class)).setup();
		return controller.get();
	}

	private static void type(SwitchUserActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aNewAccountLogsInAndJoinsTheHistoryWhileAWrongPasswordIsRefused() {
		// Gives a fresh account name per run: player followed by a number from 0 to 99999.
		String account = "player" + System.nanoTime() % 100000;
		UserSession.getInstance().addAccount(new TimedItem("older1", "1"));
		// Two older entries are put in the history first, so the history list holds more than the
		// new account.
		UserSession.getInstance().addAccount(new TimedItem("older2", "2"));
		SwitchUserActivity screen = open();
		type(screen, R.id.login_edit_account, "");
		// An empty account field disables submit.
		assertFalse(screen.findViewById(R.id.login_submit).isEnabled());
		type(screen, R.id.login_edit_account, account);
		type(screen, R.id.login_edit_password, "secret1");
		screen.findViewById(R.id.login_submit).performClick();
		TestSupport.waitFor(screen::isFinishing);
		UserSession session = UserSession.getInstance();
		assertEquals(account, session.getUserName());
		assertFalse(session.getSessionId().isEmpty());
		assertEquals(UserSession.LOGIN_TYPE_ACCOUNT, session.getLoginType());
		assertTrue(session.isLoggedIn());
		// Destroyed here because the next open overwrites controller, and tearDown would then
		// reach only the second screen.
		controller.pause().stop().destroy();

		screen = open();
		type(screen, R.id.login_edit_account, "");
		// Opens the history popup. It is a separate window, so the list is found in the last view
		// the window manager added.
		screen.findViewById(R.id.edit_user_layout).performClick();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
		ListView list = (ListView) windows.get(windows.size() - 1).findViewById(R.id.alternative_account_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_view_delete).performClick();
		// After row 1 is deleted the account field holds the new account. Clicking row 0 keeps it
		// there, so row 0 is that account.
		assertEquals(account, ((TextView) screen.findViewById(R.id.login_edit_account)).getText().toString());
		shadowOf(list).performItemClick(0);
		assertEquals(account, ((TextView) screen.findViewById(R.id.login_edit_account)).getText().toString());
		type(screen, R.id.login_edit_password, "wrong12");
		screen.findViewById(R.id.login_submit).performClick();
		TestSupport.waitFor(() -> "账号或密码错误".equals(TestAccounts.lastToast()));
		// A wrong password brings the error toast and leaves the screen open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void switchUserLogsTheDeviceInAgain() {
		UserSession.getInstance().setLoginType(UserSession.LOGIN_TYPE_ACCOUNT);
		// With the account login type and an empty user id, the sms_login button is expected to
		// carry the switch_user label.
		UserSession.getInstance().setUserId("");
		SwitchUserActivity screen = open();
		TextView button = (TextView) screen.findViewById(R.id.sms_login);
		assertEquals(screen.getString(R.string.switch_user), button.getText().toString());
		button.performClick();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(UserSession.LOGIN_TYPE_AUTO, UserSession.getInstance().getLoginType());
		// Clicking it logs the device in with the automatic login type, under a name starting with
		// guest.
		assertTrue(UserSession.getInstance().getUserName().startsWith("guest"));
	}

	@Test
	public void smsLoginPollsOnceTheMessageIsSentAndNeedsASim() throws Exception {
		UserSession.getInstance().setLoginType(UserSession.LOGIN_TYPE_AUTO);
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SwitchUserActivity screen = open();
		screen.findViewById(R.id.sms_login).performClick();
		// With no SIM, the click only shows a toast and leaves the button enabled.
		assertEquals(screen.getString(R.string.no_sim_state_dialog), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.findViewById(R.id.sms_login).isEnabled());

		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		screen.findViewById(R.id.sms_login).performClick();
		// With a SIM ready, the click sends one text and disables the button.
		assertFalse(screen.findViewById(R.id.sms_login).isEnabled());
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The assertion message is the whole text, so a failure shows what was sent.
		assertTrue(sms.getText(), sms.getText().startsWith("LG#31#gamehal#"));
		// Firing the sent PendingIntent with RESULT_OK plays the system's report that the text was
		// sent, which starts the login.
		sms.getSentIntent().send(screen, Activity.RESULT_OK, null);
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(UserSession.LOGIN_TYPE_SMS, UserSession.getInstance().getLoginType());
		// The user name is sms followed by whatever comes after the last # in the text. For
		// example, a text ending in #abc gives smsabc.
		assertEquals("sms" + sms.getText().substring(sms.getText().lastIndexOf('#') + 1),
				UserSession.getInstance().getUserName());
	}

	@Test
	public void forgotPasswordShowsTheServiceNumberTheBoundPhoneOrNoSuchAccount() {
		String account = "fp" + System.nanoTime() % 100000 + "@mail.example";
		// Logs the new account in on the server and keeps its session id for the screen.
		UserLoginResult user = (UserLoginResult) TestAccounts.send(
				callback -> NetRequestManager.getInstance().queryUserByPair(account, "secret1", callback));
		UserSession.getInstance().setSessionId(user.getSessionId());
		SwitchUserActivity login = open();
		type(login, R.id.login_edit_account, account);
		login.findViewById(R.id.forgetpass_button).performClick();
		ForgetPwdActivity screen = TestAccounts.launch(ForgetPwdActivity.class).get();
		// The account typed on the login screen carries over to the lookup screen.
		assertEquals(account, ((TextView) screen.findViewById(R.id.et_forget_password_account)).getText().toString());
		screen.findViewById(R.id.bt_forget_password_confirm).performClick();
		Dialog dialog = resultDialog(null);
		// With no phone bound, the lookup dialog shows only the service number.
		assertEquals("4000000000", text(dialog, R.id.tv_dialog_contact_phone_number_only));
		dialog.findViewById(R.id.bt_show_phone_number).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// Dialling the service number also finishes the lookup screen.
		assertTrue(screen.isFinishing());

		// startServer is called again here to get the server handle whose getVerifyCode binding
		// needs.
		HallServer server = TestSupport.startServer();
		// Same scheme as the flash-sale test: 139 followed by eight zero-padded digits of
		// nanoTime.
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
		TestAccounts.send(callback -> NetRequestManager.getInstance().queryByNameAndId(phone, 1, callback));
		TestAccounts.send(callback -> NetRequestManager.getInstance().queryRankByPair(phone, server.getVerifyCode(phone), callback));
		login.findViewById(R.id.forgetpass_button).performClick();
		screen = TestAccounts.launch(ForgetPwdActivity.class).get();
		screen.findViewById(R.id.bt_forget_password_confirm).performClick();
		// Passing the earlier dialog makes the wait skip it. The new dialog shows the bound phone.
		assertEquals(phone, text(resultDialog(dialog), R.id.tv_dialog_forget_pwd_phone_number_only));

		((EditText) screen.findViewById(R.id.et_forget_password_account)).setText("no" + account);
		screen.findViewById(R.id.bt_forget_password_confirm).performClick();
		// An account name the server does not have ends in the no-such-account toast.
		TestSupport.waitFor(() -> "账号不存在".equals(TestAccounts.lastToast()));
	}

	/** Waits for the account lookup's dialog (not the waiting one, nor the one before). */
	private static Dialog resultDialog(Dialog previous) {
		// When previous is null the first condition always holds, so the button check alone
		// decides.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != previous
				&& ShadowDialog.getLatestDialog().findViewById(R.id.bt_show_phone_number) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
