package com.bridetra.gamehall.testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.DailyDutyAwardResult;
import com.bridetra.gamehall.netresponse.UserLoginResult;

import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * For the screen tests: a new account on the stand-in server
 * (logged in and paid as the login screen and the daily duty award do), the screen an intent of the
 * program opens, and the text of the last toast.
 */
public final class TestAccounts {

	private TestAccounts() {
	}

	/** Logs a new account in (request 504) and keeps its session, phone and kudou. */
	public static void logIn() {
		TestSupport.startServer();
		UserLoginResult user = (UserLoginResult) send(
				callback -> NetRequestManager.getInstance().queryUserByPair("screen" + System.nanoTime(), "secret", callback));
		UserSession session = UserSession.getInstance();
		session.setUserId(user.getUserId());
		session.setSessionId(user.getSessionId());
		session.setPhone(user.getPhonenum());
		session.setKudou(Integer.parseInt(user.getKudou()));
	}

	/** Claims the online-time award (request 902, type 3) for these minutes and adds it to the balance. */
	public static void earnKudou(int minutes) {
		DailyDutyAwardResult award = (DailyDutyAwardResult) send(
				callback -> NetRequestManager.getInstance().queryByIdAndTimestamp(3, minutes * 60000L, callback));
		UserSession.getInstance().setKudou(UserSession.getInstance().getKudou() + award.getKudou());
	}

	/** Buys a prop (request 1401) outside the mall screen. */
	public static void buy(String propId) {
		send(callback -> NetRequestManager.getInstance().queryTaskByName(propId, callback));
	}

	/** Sends one request and waits for its result; an error reply fails the test. */
	public static BaseResult send(Function<ResponseCallback, Integer> request) {
		BaseResult[] result = new BaseResult[1];
		String[] error = new String[1];
		request.apply(new ResponseCallback() {
			@Override
			public void onResult(BaseResult reply) {
				result[0] = reply;
			}

			@Override
			public void onError(int tag, int requestId, int errorCode, String msg) {
				error[0] = tag + ": " + errorCode + " " + msg;
			}
		});
		TestSupport.waitFor(() -> result[0] != null || error[0] != null);
		assertNotNull(error[0], result[0]);
		return result[0];
	}

	/** A screen to start others from, as the program's screens do. */
	public static Activity caller() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Builds and shows the screen the last intent started (the program's own intent). */
	public static <T extends Activity> ActivityController<T> launch(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** ToastUtil writes its text into the toast's own view. */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}
}
