/*
 * Drives the flash-sale page through its JavaScript bridge and checks where each grab leads. Each
 * test starts from a logged-in account and a freshly started local server. The page URL comes from
 * the session's buy-rush setting. bindPhone registers a phone through the network manager and sets
 * the balance, and then grabs can succeed. A successful grab deducts its price from the session's
 * kudou balance and opens the prize form after a delay. Refused grabs lead to phone binding, a
 * result dialog or a share dialog. The last test builds the prize form directly and checks its
 * submit rules.
 */
package com.bridetra.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.dialog.CountedDialog;
import com.bridetra.gamehall.dialog.QiangResultDialog;
import com.bridetra.gamehall.dialog.QiangShareDialog;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.testsupport.TestAccounts;
import com.bridetra.gamehall.wxapi.WXEntryActivity;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hallserver.HallServer;

@RunWith(RobolectricTestRunner.class)
public class QiangGouActivityTest {

	private HallServer server;
	private QiangGouActivity page;

	@Before
	public void openPage() {
		CountedDialog.resetOpenCount();
		TestAccounts.logIn();
		server = TestSupport.startServer();
		// This is set before the activity is built because the first test expects the WebView's
		// last loaded URL to be exactly this value.
		UserSession.getInstance().setBuyRush(server.getBaseUrl() + "sale.html");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QiangGouActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		page = Robolectric.buildActivity(QiangGouActivity.class, intent).setup().get();
	}

	/** Binds a phone (605, 602), which also brings the stand-in's bonus of 100 kudou. */
	private void bindPhone() {
		// Builds an 11-digit number from 137 and the low eight digits of nanoTime, zero-padded, so
		// separate calls rarely repeat a number. For example, a nanoTime ending in 00012345 gives
		// 13700012345.
		String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
		TestAccounts.send(callback -> NetRequestManager.getInstance().queryByNameAndId(phone, 1, callback));
		// The second request pairs the phone with server.getVerifyCode(phone), so it is sent only
		// after the first request's reply has come back through TestAccounts.send.
		TestAccounts.send(callback -> NetRequestManager.getInstance().queryRankByPair(phone, server.getVerifyCode(phone), callback));
		// The balance is set locally to a known 100, so every grab below starts from the same
		// amount.
		UserSession.getInstance().setKudou(100);
	}

	/** Calls the page's "qianggou" object as the WebView does: only methods it may call. */
	private void callFromPage(String method, String... args) throws Exception {
		// Fetches the object the activity registered under the name qianggou and looks up its
		// three-String method. The assertion fails the test if that method lacks
		// @JavascriptInterface, which a WebView needs before page script can reach the method.
		Object bridge = shadowOf((WebView) page.findViewById(R.id.quiang_wv)).getJavascriptInterface("qianggou");
		Method callable = bridge.getClass().getMethod(method, String.class, String.class, String.class);
		assertTrue(callable.isAnnotationPresent(JavascriptInterface.class));
		// The cast to Object[] passes the varargs array as the argument list rather than as a
		// single argument.
		callable.invoke(bridge, (Object[]) args);
	}

	private Intent nextScreen() {
		// The start may follow a network reply, so this waits until one is queued.
		// getNextStartedActivity then removes it, so each call consumes exactly one start.
		TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void aWonGrabChargesTheBalanceAndOpensThePrizeForm() throws Exception {
		assertEquals(server.getBaseUrl() + "sale.html",
				shadowOf((WebView) page.findViewById(R.id.quiang_wv)).getLastLoadedUrl());
		bindPhone();
		callFromPage("qiangGou", "a1", "act1", "50");
		// Taking 50 from 100 leaves 50 once the server has accepted the grab.
		TestSupport.waitFor(() -> UserSession.getInstance().getKudou() == 50);
		// Advances the main looper by 1.2 seconds so the delayed start of the prize form is run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		Intent form = nextScreen();
		assertEquals(QiangSuccessActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("act1", form.getStringExtra("actid"));
		// The icon path is built from the grab's first argument, a1, giving img/snapupa1.png.
		assertEquals(server.getBaseUrl() + "img/snapupa1.png", form.getStringExtra("prizeicon"));

		// A balance equal to the price is charged too.
		callFromPage("qiangGou", "a2", "act2", "50");
		// Taking 50 from 50 leaves 0, so a grab equal to the whole balance still goes through.
		TestSupport.waitFor(() -> UserSession.getInstance().getKudou() == 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		nextScreen();
	}

	@Test
	public void refusedGrabsLeadToBindingTheResultOrTheShareDialog() throws Exception {
		// Before any phone is bound, the check sends the user to BindPhoneActivity with
		// isfromqianggou set.
		callFromPage("yanZheng", "a1", "限时抢", "50");
		Intent bind = nextScreen();
		assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
		assertTrue(bind.getBooleanExtra("isfromqianggou", false));

		bindPhone();
		// After binding, the same check passes and reports it with a toast.
		callFromPage("yanZheng", "a1", "限时抢", "50");
		TestSupport.waitFor(() -> "恭喜，您可以参加限时抢活动".equals(ShadowToast.getTextOfLatestToast()));
		callFromPage("qiangGou", "a1", "act1", "50");
		callFromPage("qiangGou", "a2", "act2", "50");
		// Two grabs of 50 each take the balance from 100 to 0.
		TestSupport.waitFor(() -> UserSession.getInstance().getKudou() == 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

		// With a balance of 0, a grab of 50 opens a QiangResultDialog instead of the form.
		callFromPage("qiangGou", "a3", "act3", "50");
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QiangResultDialog);
		ShadowDialog.getLatestDialog().dismiss();
		// After the grabs, the same check now answers with the share dialog.
		callFromPage("yanZheng", "a1", "限时抢", "50");
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QiangShareDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void thePrizeFormNeedsAllFieldsAndARealIdNumber() {
		// The form is built directly with the two extras the page passes to it, actid and
		// prizeicon.
		Intent intent = new Intent(page, QiangSuccessActivity.class).putExtra("prizeicon", server.getBaseUrl() + "img/p.png")
				.putExtra("actid", "act1");
		QiangSuccessActivity form = Robolectric.buildActivity(QiangSuccessActivity.class, intent).setup().get();
		TextView submit = (TextView) form.findViewById(R.id.qiangsuccess_submit_button);
		((EditText) form.findViewById(R.id.qiangsuccess_name_field)).setText("张三");
		((EditText) form.findViewById(R.id.qiangsuccess_mobile_field)).setText("13900003333");
		// With the name and mobile fields filled but the third field empty, submit stays disabled.
		assertFalse(submit.isEnabled());
		((EditText) form.findViewById(R.id.qiangsuccess_address_field)).setText("110105194912310021");
		assertTrue(submit.isEnabled());
		// The text colour is compared as a packed ARGB int.
		assertEquals(0xfffedb7f, ((TextView) form.findViewById(R.id.activity_qgsuc_fillup)).getCurrentTextColor());
		// This number enables submit but is refused when submit is clicked.
		submit.performClick();
		assertEquals("身份证号不可以乱写哦~", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.qiangsuccess_address_field)).setText("11010519491231002X");
		submit.performClick();
		// Acceptance finishes the form, which starts WXEntryActivity with qiangresult set to true.
		TestSupport.waitFor(form::isFinishing);
		Intent result = shadowOf(form).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("qiangresult", false));
	}
}
