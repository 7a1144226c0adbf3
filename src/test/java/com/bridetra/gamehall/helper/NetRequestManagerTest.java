package com.bridetra.gamehall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import hallserver.HallServer;

@RunWith(RobolectricTestRunner.class)
public class NetRequestManagerTest {

	private HallServer server;
	private final NetRequestManager manager = NetRequestManager.getInstance();

	/** What reached a caller: the decoded result, or the error's tag, request id and code. */
	private static class Reply implements ResponseCallback {
		int requestId;
		BaseResult result;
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
		reply.requestId = request.apply(reply);
		return reply;
	}

	/** Each row: the tag, the result class onResult must get, the call as screens make it. */
	@SuppressWarnings("unchecked")
	private void expectResults(Object[][] rows) {
		Reply[] replies = new Reply[rows.length];
		for (int i = 0; i < rows.length; i++) {
			replies[i] = send((Function<ResponseCallback, Integer>) rows[i][2]);
		}
		TestSupport.waitFor(() -> Arrays.stream(replies).allMatch(Reply::arrived));
		for (int i = 0; i < rows.length; i++) {
			String row = "tag " + rows[i][0] + " error " + Arrays.toString(replies[i].error);
			assertEquals(row, rows[i][1], replies[i].result == null ? null : replies[i].result.getClass());
			assertEquals(row, String.valueOf(rows[i][0]), replies[i].result.getTag());
			assertEquals(row, replies[i].requestId, replies[i].result.getRequestID());
		}
	}

	private UserLoginResult logIn() {
		Reply login = send(callback -> manager.queryUserByPair("net" + System.nanoTime(), "secret", callback));
		TestSupport.waitFor(login::arrived);
		UserLoginResult user = (UserLoginResult) login.result;
		UserSession.getInstance().setUserId(user.getUserId());
		UserSession.getInstance().setSessionId(user.getSessionId());
		return user;
	}

	@Test
	public void everyRequestKindReachesItsCallerDecoded() {
		UserLoginResult user = logIn();
		String phone = "13800000001";
		expectResults(new Object[][] {
				{ 200, MainGameGroupsResponse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryBannerById(1, cb) },
				{ 201, ZhuanpanInfoRespnse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryCategoryList(cb) },
				{ 202, PrizeResultResponse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryPageById(2, cb) },
				{ 203, GuagualeInfoResponse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryAppList(cb) },
				{ 204, MainGameUserInfoResponse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByList(new ArrayList<String>(Arrays.asList("g1")), cb) },
				{ 300, MyPropsResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryUserById(1, cb) },
				{ 301, RecordResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryGameDetail(1, cb) },
				{ 302, RecordResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryGameById(1, cb) },
				{ 306, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryUserByName("s1", cb) },
				{ 400, ActivityListResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryGiftById(1, cb) },
				{ 401, ActivityDetailResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryGiftByName("a1", cb) },
				{ 501, UserLoginResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryUserList(cb) },
				{ 503, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryUserStatus(cb) },
				{ 505, UserLoginResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryNoticeByName("LG#31#test#" + System.nanoTime(), cb) },
				{ 601, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryRankByName("nick", cb) },
				{ 603, ChangePhotoResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryRankById(2, cb) },
				{ 604, MineInfoReponse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryRankList(cb) },
				{ 605, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByNameAndId(phone, 1, cb) },
				{ 606, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryDetailByPair("secret", "secret2", cb) },
				{ 607, ForgetPasswordResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryCategoryByName(user.getUserName(), cb) },
				{ 702, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryTagByPair("slow", "mail", cb) },
				{ 801, RanklistResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByTwoIds(1, 1, cb) },
				{ 802, RanklistResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryCountById(1, cb) },
				{ 901, DailyDutyInfoResponse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByTimestamp(0L, cb) },
				{ 902, DailyDutyAwardResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByIdAndTimestamp(2, 0L, cb) },
				{ 1301, MainBaseInfoResponse.class, (Function<ResponseCallback, Integer>) cb -> manager.queryHomeData(cb) },
				{ 1302, SmscentersResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryMessageList(cb) },
				{ 1400, MallPropsResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryTaskById(1, cb) },
				{ 1500, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByTwoStrings("g1", "0", cb) },
				{ 1601, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByFourStrings("a1", "Li", "110101", phone, cb) } });
		// Bind the phone (its bonus pays for the buys), buy, then use what was bought.
		expectResults(new Object[][] {
				{ 602, BindPhoneResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryRankByPair(phone, server.getVerifyCode(phone), cb) } });
		expectResults(new Object[][] {
				{ 1401, PurchaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryTaskByName("p1", cb) },
				{ 605, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryByNameAndId(phone, 0, cb) } });
		expectResults(new Object[][] {
				{ 304, PropIdResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryGameByName("p1", cb) },
				{ 305, PropUsedResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryGameDetailByName("p1-" + user.getUserId(), cb) },
				{ 1602, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryPayByName("1", cb) },
				{ 1600, SnapUpResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryOrderByName("1", cb) },
				{ 608, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryCommentByPair(phone, server.getVerifyCode(phone), cb) } });
		expectResults(new Object[][] {
				{ 502, BaseResult.class, (Function<ResponseCallback, Integer>) cb -> manager.queryUserInfo(cb) } });
	}

	@Test
	public void errorReplyReachesOnErrorWithTagAndCode() {
		UserSession.getInstance().setSessionId("expired");
		Reply reply = send(callback -> manager.queryUserStatus(callback));
		TestSupport.waitFor(reply::arrived);
		assertNull(reply.result);
		assertEquals(Arrays.toString(new int[] { 503, reply.requestId, 1004 }), Arrays.toString(reply.error));
	}

	@Test
	public void cancelledRequestCallsNothing() {
		Reply cancelled = send(callback -> manager.queryHomeData(callback));
		manager.cancelRequest(cancelled.requestId);
		Reply next = send(callback -> manager.queryHomeData(callback));
		TestSupport.waitFor(next::arrived);
		assertTrue(next.result != null);
		assertTrue(!cancelled.arrived());
	}
}
