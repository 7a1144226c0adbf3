/*
 * Drives the account screens under Robolectric against the HallServer that TestSupport starts:
 * password change, phone bind and unbind, the profile, and the head photo with its crop. Setup
 * logs in a new account and copies the reply into the UserSession singleton, which the screens
 * read and the tests check. Each test clicks views by id. Where a reply is awaited, it calls
 * TestSupport.waitFor, which idles the main looper until the worker thread's result has reached
 * the screen. Phone codes are read back from the server object, and SMS arrive as system
 * broadcasts.
 */
package com.bridetra.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.ui.base.ProgressDispatcher;
import com.bridetra.gamehall.cropimg.CropImageActivity;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.mode.ItemState;
import com.bridetra.gamehall.netresponse.UserLoginResult;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.testsupport.TestAccounts;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hallserver.HallServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/**
	 * Kept for getVerifyCode, which returns the code the server issued for a phone number.
	 */
	private HallServer server;
	private String account;

	@Before
	public void logIn() {
		// Must run first: it sets the service URL and the connected Wi-Fi network that the login
		// below needs.
		server = TestSupport.startServer();
		// The clock's last six digits give each run its own account name, so reruns rarely meet an
		// existing one; a nanoTime ending in 004321 gives "acct4321".
		account = "acct" + System.nanoTime() % 1000000;
		UserLoginResult user = (UserLoginResult) TestAccounts.send(
				callback -> NetRequestManager.getInstance().queryUserByPair(account, "secret1", callback));
		UserSession session = UserSession.getInstance();
		session.setUserId(user.getUserId());
		session.setUserName(user.getUserName());
		session.setNickname(user.getNickName());
		session.setSessionId(user.getSessionId());
		session.setPhone(user.getPhonenum());
		// Kudou comes back as text; a value that is not a decimal integer throws
		// NumberFormatException and fails setup.
		session.setKudou(Integer.parseInt(user.getKudou()));
		session.save();
	}

	/**
	 * setup() runs create, start, post-create, resume and visible, so the returned screen is ready
	 * for clicks.
	 */
	private static <T extends Activity> ActivityController<T> open(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Walks the checks in order: an empty old password, a new one equal to the old, then "abc",
	 * whose three characters fall below the six-character minimum. The fourth click, with a valid
	 * password, is the one that goes to the server.
	 */
	@Test
	public void changePasswordChecksTheFieldsThenChangesIt() {
		ChangePwdActivity screen = open(ChangePwdActivity.class).get();
		// name_edit is the submit control here; each rejected click shows its toast at once, so no
		// waiting is needed.
		screen.findViewById(R.id.name_edit).performClick();
		assertEquals("请输入旧密码", TestAccounts.lastToast());
		type(screen, R.id.old_pwd, "secret1");
		type(screen, R.id.reset_pwd, "secret1");
		screen.findViewById(R.id.name_edit).performClick();
		assertEquals("新密码不能与旧密码相同", TestAccounts.lastToast());
		type(screen, R.id.reset_pwd, "abc");
		screen.findViewById(R.id.name_edit).performClick();
		assertEquals("密码为6到16位，不能含空格", TestAccounts.lastToast());
		// A new password rejected for its length is also cleared from its field.
		assertEquals("", text(screen, R.id.reset_pwd));
		type(screen, R.id.reset_pwd, "secret2");
		screen.findViewById(R.id.name_edit).performClick();
		// Success comes only with the server's reply, off the main thread, so the test waits for
		// the screen to finish.
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("密码修改成功", TestAccounts.lastToast());
		// Logging in with secret2 confirms the server now holds the new password.
		TestAccounts.send(callback -> NetRequestManager.getInstance().queryUserByPair(account, "secret2", callback));
	}

	/** Delivers an SMS as the phone does: SMS_RECEIVED with one GSM PDU (UCS-2 text). */
	private static void receiveSms(Activity screen, String body) {
		// The text is UTF-16 big-endian, two bytes per character, and the last header byte carries
		// that byte count: a ten-character body gives 20 bytes and a length byte of 20.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		byte[] header = { 0x00, 0x04, 0x08, (byte) 0x81, 0x01, 0x56, 0x08, 0x00, 0x00, 0x08,
				0x42, 0x10, 0x10, 0x21, 0x43, 0x00, 0x00, (byte) text.length };
		byte[] pdu = Arrays.copyOf(header, header.length + text.length);
		System.arraycopy(text, 0, pdu, header.length, text.length);
		screen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu }));
		// Runs the screen's receiver before the caller checks the fields.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bindingAPhoneCountsDownAddsTheBonusAndUnbindingFreesIt() {
		// The remainder is zero-padded to eight digits, so 4321 becomes "13900004321", an
		// eleven-digit number new to each run.
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
		BindPhoneActivity screen = open(BindPhoneActivity.class).get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bind_phone_unbind_layout).getVisibility());
		type(screen, R.id.bind_phone_input, phone);
		screen.findViewById(R.id.bind_send_code).performClick();
		// The countdown label appears after the click has gone through, and the next line checks
		// the button is disabled while it runs.
		TestSupport.waitFor(() -> text(screen, R.id.bind_send_code).equals("重新获取59"));
		assertTrue(!screen.findViewById(R.id.bind_send_code).isEnabled());
		// The code comes from the server, so the next assert proves the screen read the SMS and
		// filled the code field itself.
		receiveSms(screen, "【示例游戏】您的验证码是" + server.getVerifyCode(phone) + "，5分钟内有效");
		assertEquals(server.getVerifyCode(phone), text(screen, R.id.bind_phone_code));
		screen.findViewById(R.id.commit).performClick();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("手机绑定成功", TestAccounts.lastToast());
		assertEquals(phone, UserSession.getInstance().getPhone());
		// The bind bonus leaves the session at 100 kudou.
		assertEquals(100, UserSession.getInstance().getKudou());

		// Opened with the phone now in the session, a second screen starts on the bound layout
		// showing that number.
		BindPhoneActivity unbind = open(BindPhoneActivity.class).get();
		assertEquals(View.VISIBLE, unbind.findViewById(R.id.bind_phone_bind_layout).getVisibility());
		assertEquals(phone, text(unbind, R.id.bind_phone));
		unbind.findViewById(R.id.unbind_send_code).performClick();
		// Both conditions are needed: the button disables on the click, but the code exists on the
		// server only once the request has been handled.
		TestSupport.waitFor(() -> !unbind.findViewById(R.id.unbind_send_code).isEnabled()
				&& server.getVerifyCode(phone) != null);
		type(unbind, R.id.unbind_phone_code, server.getVerifyCode(phone));
		unbind.findViewById(R.id.commit_unbind).performClick();
		// A successful unbind brings back the unbind layout, re-enables the send button and clears
		// the session's phone.
		TestSupport.waitFor(() -> unbind.findViewById(R.id.bind_phone_unbind_layout).getVisibility() == View.VISIBLE);
		assertTrue(unbind.findViewById(R.id.unbind_send_code).isEnabled());
		assertEquals("", UserSession.getInstance().getPhone());
	}

	@Test
	public void profileShowsTheServersInfoAndSetsTheUserName() {
		// A value the server will not send back, so the 0 checked below shows the profile reply
		// overwrote the session.
		UserSession.getInstance().setKudou(999);
		ActivityController<MineActivity> controller = open(MineActivity.class);
		MineActivity screen = controller.get();
		TestSupport.waitFor(() -> screen.findViewById(R.id.honour_layout).getVisibility() == View.VISIBLE);
		assertEquals("UID: " + UserSession.getInstance().getUserId(), text(screen, R.id.uid_text));
		assertEquals(account, text(screen, R.id.kubean_text));
		assertEquals(0, UserSession.getInstance().getKudou());
		assertTrue(((ViewGroup) screen.findViewById(R.id.kubean_success)).getChildCount() > 1);
		assertEquals("0", ((TextView) ((ViewGroup) screen.findViewById(R.id.kubean_success)).getChildAt(1)).getText().toString());
		assertEquals("x 0", text(screen, R.id.gold_count_text));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.copper_medal).getVisibility());

		screen.findViewById(R.id.set_nickname).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mine_edit_layout).getVisibility());
		type(screen, R.id.phone_input, "新名字");
		screen.findViewById(R.id.bind).performClick();
		TestSupport.waitFor(() -> "用户名设置成功".equals(TestAccounts.lastToast()));
		assertEquals("新名字", UserSession.getInstance().getUserName());
		assertEquals("新名字", text(screen, R.id.kubean_text));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.mine_edit_layout).getVisibility());

		// Closed, neither the screen nor its kudou view takes the dispatcher's updates.
		UserSession.getInstance().setKudou(5);
		// After destroy, neither the 5 set on the session nor the 7 notified may reach the closed
		// screen, so the text stays "0".
		controller.destroy();
		ProgressDispatcher.getInstance().notifyProgress(7);
		assertEquals("0", ((TextView) ((ViewGroup) screen.findViewById(R.id.kubean_success)).getChildAt(1)).getText().toString());
	}

	/** The grid's cell for the item at position (the "+" cell is the last). */
	private static View cell(HeadPhotoActivity screen, int position) {
		// Idling lets the grid rebuild its children after a click; getChildAt counts from the
		// first visible cell, which matches the item position while the grid sits at its top.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) screen.findViewById(R.id.photo_grid);
		return grid.getChildAt(position);
	}

	@Test
	public void pickingAPresetHeadPhotoSendsItsNumber() {
		// Starting from preset 1, a click on position 1 selects preset 2, the number the session
		// must hold at the end.
		UserSession.getInstance().setHeadPhoto(new ItemState(1, true));
		HeadPhotoActivity screen = open(HeadPhotoActivity.class).get();
		cell(screen, 1).performClick();
		assertEquals(View.VISIBLE, cell(screen, 1).findViewById(R.id.mark).getVisibility());
		screen.findViewById(R.id.confirm_button).performClick();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, UserSession.getInstance().getHeadPhoto().getCount());
	}

	@Test
	public void aGalleryPictureIsRotatedCroppedAndSavedForTheUpload() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A 200 by 100 picture, so the rotate shows up as the width changing from 200 to 100.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
		UserSession.getInstance().setHeadPhoto(new ItemState(1, true));
		HeadPhotoActivity screen = open(HeadPhotoActivity.class).get();
		int plus = ((GridView) screen.findViewById(R.id.photo_grid)).getCount() - 1;
		cell(screen, plus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_gallery).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick as a gallery would, with the file's URI as data; the screen then starts
		// the crop with the file's path.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals(picture.getPath(), crop.getStringExtra("path"));
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		ImageView image = (ImageView) cropper.findViewById(R.id.crop_image);
		assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		cropper.findViewById(R.id.crop_rotate).performClick();
		assertEquals(100, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		cropper.findViewById(R.id.crop_ok).performClick();
		assertTrue(cropper.isFinishing());
		Intent cropped = shadowOf(cropper).getResultIntent();
		File saved = new File(cropped.getStringExtra("path"));
		// The crop writes its JPEG under the cache directory with a fixed name and returns that
		// path.
		assertEquals(new File(Constants.cacheDirPath, "unused_photo.jpg"), saved);
		assertTrue(saved.length() > 0);

		// Handing the crop's result back marks the "+" cell as the chosen photo.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, cropped);
		assertEquals(View.VISIBLE, cell(screen, plus).findViewById(R.id.mark).getVisibility());
	}
}
