/*
 * Checks NetRequestManager against the server TestSupport starts, calling each request method with
 * a callback as screens do and waiting on that callback. expectResults sends a batch of requests
 * together and requires every one to reach onResult, decoded to the expected class and carrying
 * the expected tag and the request id the method returned. The main test logs in first, then runs
 * batches in order, because later batches use what earlier ones changed: the bound phone, the
 * bought prop and its ids. The other tests cover an error reply's tag, id and code, and show that
 * cancelled requests reach neither callback.
 */
package com.bridetra.gamehall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.BindPhoneResult;
import com.bridetra.gamehall.netresponse.ChangePhotoResult;
import com.bridetra.gamehall.netresponse.DailyDutyAwardResult;
import com.bridetra.gamehall.netresponse.DailyDutyInfoResponse;
import com.bridetra.gamehall.netresponse.ForgetPasswordResult;
import com.bridetra.gamehall.netresponse.GuagualeInfoResponse;
import com.bridetra.gamehall.netresponse.MainBaseInfoResponse;
import com.bridetra.gamehall.netresponse.MainGameGroupsResponse;
import com.bridetra.gamehall.netresponse.MainGameUserInfoResponse;
import com.bridetra.gamehall.netresponse.MineInfoReponse;
import com.bridetra.gamehall.netresponse.PrizeResultResponse;
import com.bridetra.gamehall.netresponse.RanklistResult;
import com.bridetra.gamehall.netresponse.SmscentersResult;
import com.bridetra.gamehall.netresponse.SnapUpResult;
import com.bridetra.gamehall.netresponse.UserLoginResult;
import com.bridetra.gamehall.netresponse.ZhuanpanInfoRespnse;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.ui.actcenter.ActivityDetailResult;
import com.bridetra.gamehall.ui.actcenter.ActivityListResult;
import com.bridetra.gamehall.ui.mall.MallPropsResult;
import com.bridetra.gamehall.ui.mall.PurchaseResult;
import com.bridetra.gamehall.ui.mypackage.GameProp;
import com.bridetra.gamehall.ui.mypackage.MyPropsResult;
import com.bridetra.gamehall.ui.mypackage.PropIdResult;
import com.bridetra.gamehall.ui.mypackage.PropUsedResult;
import com.bridetra.gamehall.ui.mypackage.RecordResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hallserver.HallServer;

@RunWith(RobolectricTestRunner.class)
public class NetRequestManagerTest {

	/**
	 * Kept so the tests can ask it for the verification code sent to a phone.
	 */
	private HallServer server;
	/**
	 * The same singleton the app uses, shared by all tests.
	 */
	private final NetRequestManager manager = NetRequestManager.getInstance();

	/** What reached a caller: the decoded result, or the error's tag, request id and code. */
	private static class Reply implements ResponseCallback {
		/**
		 * The id the request method returned, filled in by send.
		 */
		int requestId;
		BaseResult result;
		/**
		 * Tag, request id and error code, in that order.
		 */
		int[] error;

		@Override
		public void onResult(BaseResult result) {
			this.result = result;
		}

		@Override
		public void onError(int tag, int requestId, int errorCode, String msg) {
			error = new int[] { tag, requestId, errorCode };
		}

		boolean arrived() {
			return result != null || error != null;
		}
	}

	@Before
	public void startServer() {
		server = TestSupport.startServer();
	}

	private Reply send(Function<ResponseCallback, Integer> request) {
		Reply reply = new Reply();
		// The id comes from the method's return value, so it can be compared with the id inside
		// the result.
		reply.requestId = request.apply(reply);
		return reply;
	}

	private static Object[] row(int tag, Class<? extends BaseResult> type, Function<ResponseCallback, Integer> request) {
		// Tag, expected class and request go in an Object array so rows of different types can
		// pass as varargs; expectResults casts them back.
		return new Object[] { tag, type, request };
	}

	/** Sends every row's request as screens do; each must reach onResult decoded to the row's class. */
	@SuppressWarnings("unchecked")
	private Reply[] expectResults(Object[]... rows) {
		Reply[] replies = new Reply[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// All rows are sent before any waiting, so the batch is in flight at once.
			replies[i] = send((Function<ResponseCallback, Integer>) rows[i][2]);
		}
		TestSupport.waitFor(() -> Arrays.stream(replies).allMatch(Reply::arrived));
		for (int i = 0; i < rows.length; i++) {
			// The message names the row's tag and any error, so a failure shows which request
			// failed and with what code.
			String row = "tag " + rows[i][0] + " error " + Arrays.toString(replies[i].error);
			// The class is compared first; a missing result compares as null here, so the message
			// shows the error before the lines below would dereference null.
			assertEquals(row, rows[i][1], replies[i].result == null ? null : replies[i].result.getClass());
			// The result carries its tag as a string, so the row's number is converted before
			// comparing.
			assertEquals(row, String.valueOf(rows[i][0]), replies[i].result.getTag());
			assertEquals(row, replies[i].requestId, replies[i].result.getRequestID());
		}
		// Replies keep row order, so a caller can read a given row's result by index.
		return replies;
	}

	private UserLoginResult logIn() {
		// nanoTime makes a new account name on each call.
		Reply login = send(callback -> manager.queryUserByPair("net" + System.nanoTime(), "secret", callback));
		TestSupport.waitFor(login::arrived);
		UserLoginResult user = (UserLoginResult) login.result;
		// Storing the id and session in UserSession makes later requests carry this account.
		UserSession.getInstance().setUserId(user.getUserId());
		UserSession.getInstance().setSessionId(user.getSessionId());
		return user;
	}

	@Test
	public void everyRequestKindReachesItsCallerDecoded() {
		UserLoginResult user = logIn();
		String phone = "13800000001";
		expectResults(
				row(200, MainGameGroupsResponse.class, callback -> manager.queryBannerById(1, callback)),
				row(201, ZhuanpanInfoRespnse.class, callback -> manager.queryCategoryList(callback)),
				row(202, PrizeResultResponse.class, callback -> manager.queryPageById(2, callback)),
				row(203, GuagualeInfoResponse.class, callback -> manager.queryAppList(callback)),
				row(204, MainGameUserInfoResponse.class, callback -> manager.queryByList(new ArrayList<String>(Arrays.asList("g1")), callback)),
				row(300, MyPropsResult.class, callback -> manager.queryUserById(1, callback)),
				row(301, RecordResult.class, callback -> manager.queryGameDetail(1, callback)),
				row(302, RecordResult.class, callback -> manager.queryGameById(1, callback)),
				row(400, ActivityListResult.class, callback -> manager.queryGiftById(1, callback)),
				row(401, ActivityDetailResult.class, callback -> manager.queryGiftByName("1", callback)),
				row(501, UserLoginResult.class, callback -> manager.queryUserList(callback)),
				row(503, BaseResult.class, callback -> manager.queryUserStatus(callback)),
				row(505, UserLoginResult.class, callback -> manager.queryNoticeByName("LG#31#test#" + System.nanoTime(), callback)),
				row(601, BaseResult.class, callback -> manager.queryRankByName("nick", callback)),
				row(603, ChangePhotoResult.class, callback -> manager.queryRankById(2, callback)),
				row(604, MineInfoReponse.class, callback -> manager.queryRankList(callback)),
				row(605, BaseResult.class, callback -> manager.queryByNameAndId(phone, 1, callback)),
				row(606, BaseResult.class, callback -> manager.queryDetailByPair("secret", "secret2", callback)),
				row(607, ForgetPasswordResult.class, callback -> manager.queryCategoryByName(user.getUserName(), callback)),
				row(702, BaseResult.class, callback -> manager.queryTagByPair("slow", "mail", callback)),
				row(801, RanklistResult.class, callback -> manager.queryByTwoIds(1, 1, callback)),
				row(802, RanklistResult.class, callback -> manager.queryCountById(1, callback)),
				row(901, DailyDutyInfoResponse.class, callback -> manager.queryByTimestamp(0L, callback)),
				row(902, DailyDutyAwardResult.class, callback -> manager.queryByIdAndTimestamp(2, 0L, callback)),
				row(1301, MainBaseInfoResponse.class, callback -> manager.queryHomeData(callback)),
				row(1302, SmscentersResult.class, callback -> manager.queryMessageList(callback)),
				row(1400, MallPropsResult.class, callback -> manager.queryTaskById(1, callback)),
				row(1500, BaseResult.class, callback -> manager.queryByTwoStrings("g1", "0", callback)),
				row(1601, BaseResult.class, callback -> manager.queryByFourStrings("a1", "Li", "110101", phone, callback)));
		// Bind the phone (its bonus pays for the buys), buy, then use what was bought.
		expectResults(
				row(602, BindPhoneResult.class, callback -> manager.queryRankByPair(phone, server.getVerifyCode(phone), callback)));
		// Runs after the phone bind, whose bonus pays for the 1401 purchase.
		expectResults(
				row(1401, PurchaseResult.class, callback -> manager.queryTaskByName("p1", callback)),
				row(605, BaseResult.class, callback -> manager.queryByNameAndId(phone, 0, callback)));
		// Index 0 is the 300 reply, whose first prop supplies the flag id and store id used below.
		GameProp bought = ((MyPropsResult) expectResults(
				row(300, MyPropsResult.class, callback -> manager.queryUserById(1, callback)),
				row(1602, BaseResult.class, callback -> manager.queryPayByName("2", callback)),
				row(1600, SnapUpResult.class, callback -> manager.queryOrderByName("1", callback)),
				row(608, BaseResult.class, callback -> manager.queryCommentByPair(phone, server.getVerifyCode(phone), callback)))[0].result).getProps().get(0);
		expectResults(
				row(304, PropIdResult.class, callback -> manager.queryGameByName("p1", callback)),
				row(305, PropUsedResult.class, callback -> manager.queryGameDetailByName(bought.getPropFlagId(), callback)));
		// Uses the store id of the prop bought above.
		expectResults(row(306, BaseResult.class, callback -> manager.queryUserByName(bought.getStoreId(), callback)));
		// Sent alone, after every other request.
		expectResults(row(502, BaseResult.class, callback -> manager.queryUserInfo(callback)));
	}

	@Test
	public void errorReplyReachesOnErrorWithTagAndCode() {
		// An unknown session id makes the 503 check fail; the assertion expects code 1004 with the
		// tag and this request's id.
		UserSession.getInstance().setSessionId("expired");
		Reply reply = send(callback -> manager.queryUserStatus(callback));
		TestSupport.waitFor(reply::arrived);
		assertNull(reply.result);
		assertEquals(Arrays.toString(new int[] { 503, reply.requestId, 1004 }), Arrays.toString(reply.error));
	}

	@Test
	public void cancelledRequestCallsNothing() throws InterruptedException {
		ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
		// Idling first leaves no earlier task queued, so a non-idle looper below can only hold
		// this request's reply.
		mainLooper.idle();
		Reply late = send(callback -> manager.queryHomeData(callback));
		long deadline = System.currentTimeMillis() + 10000;
		// Polls up to 10 seconds until the reply is queued on the paused main looper, meaning it
		// has come back but its callback has not run.
		while (mainLooper.isIdle() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertFalse("the reply waits on the main looper", mainLooper.isIdle());
		// Cancels a request whose reply is already waiting on the main looper.
		manager.cancelRequest(late.requestId);
		Reply cancelled = send(callback -> manager.queryHomeData(callback));
		// Cancels a second request straight after sending it.
		manager.cancelRequest(cancelled.requestId);
		Reply next = send(callback -> manager.queryHomeData(callback));
		// A request sent after the cancels still arrives, so replies keep flowing.
		TestSupport.waitFor(next::arrived);
		assertNotNull(next.result);
		// Once next has arrived, neither cancelled request has reached either callback.
		assertFalse(late.arrived());
		assertFalse(cancelled.arrived());
	}
}
