/*
 * Sends numbered commands to Constants.serviceUrl through the NetRequester and routes each reply
 * back to the ResponseCallback registered for its request id. Every query method builds a request
 * string with RequestManager's builder, starts it with this object as listener, stores the
 * caller's callback under the returned id and returns that id. When the requester reports success
 * or failure, the matching callback is looked up, invoked and removed, so a later reply for the
 * same id is ignored. Replies whose id has no stored callback, including requests started with a
 * null callback, are dropped.
 */
package com.bridetra.gamehall.helper;

import android.util.SparseArray;

import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.net.INetListener;
import com.bridetra.gamehall.net.NetManager;
import com.bridetra.gamehall.net.NetRequester;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netparser.RequestManager;

import java.util.ArrayList;

public class NetRequestManager implements INetListener {

	/**
	 * Lazily created by getInstance, so one requester and one callback map serve every caller.
	 */
	private static NetRequestManager instance;

	/**
	 * Maps each request id to the callback awaiting it; entries are added when a request starts
	 * and removed when its reply arrives.
	 */
	private SparseArray<ResponseCallback> callbacks = new SparseArray<ResponseCallback>();

	private NetRequester netService;
	
	/**
	 * Id of the most recently started request, overwritten by every query method.
	 */
	private int lastRequestId;

	private NetRequestManager() {
		// The requester is obtained once here and used for every request and cancellation.
		netService = NetManager.getRequester();
	}

	public static NetRequestManager getInstance() {
		if (instance == null)
			instance = new NetRequestManager();
		return instance;
	}

	private void removeCallback(int requestId) {
		callbacks.remove(requestId);
	}

	private void addCallback(int requestId, ResponseCallback callback) {
		callbacks.put(requestId, callback);
	}
	
	/**
	 * Cancellation goes straight to the requester and leaves the callback map untouched, so any
	 * entry stays until onSuccess or onFailure arrives for that id.
	 */
	public void cancelRequest(int requestId){
		netService.cancelRequest(requestId);
	}

	public int queryUserByName(String userName, ResponseCallback callback) {
		// Command 306 with the builder's store request; this and the other direct startRequest
		// methods repeat inline what queryRawCommand does.
		lastRequestId = netService.startRequest(Constants.serviceUrl, 306, RequestManager.getRequestBuilder().buildStoreRequest(userName), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryUserById(int userId, ResponseCallback callback) {
		// Command 300 with the builder's home page request, built from the numeric user id.
		lastRequestId = netService.startRequest(Constants.serviceUrl, 300, RequestManager.getRequestBuilder().buildHomePage(userId), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryTaskById(int taskId, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 1400, RequestManager.getRequestBuilder().buildBannerRequest(taskId), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryTaskByName(String taskName, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 1401, RequestManager.getRequestBuilder().buildPropDetailRequest(taskName), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryGameById(int gameId, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 302, RequestManager.getRequestBuilder().buildCategoryPageRequest(gameId), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryGameDetail(int gameId, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 301, RequestManager.getRequestBuilder().buildListPageRequest(gameId),
				this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryGameByName(String gameName, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 304, RequestManager.getRequestBuilder().buildPropRequest(gameName),
				this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryGameDetailByName(String gameName, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 305, RequestManager.getRequestBuilder().buildPropFlagRequest(gameName),
				this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryGiftById(int giftId, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 400, RequestManager.getRequestBuilder().buildActivityPageRequest(giftId), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryGiftByName(String giftName, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 401, RequestManager.getRequestBuilder().buildActivityRequest(giftName),
				this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryByTwoStrings(String string1, String string2, ResponseCallback callback) {
		// Both strings go to buildDownloadRequest in the order given, under command 1500.
		lastRequestId = netService.startRequest(Constants.serviceUrl, 1500, RequestManager.getRequestBuilder().buildDownloadRequest(string1, string2),
				this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryUserList(ResponseCallback callback) {
		// Delegates to queryRawCommand, which both starts the request and registers the callback;
		// UserUtils.handleReLogin calls this with a LoginCallback.
		lastRequestId = queryRawCommand(501, RequestManager.getRequestBuilder().buildLoginRequest(), callback);
		return lastRequestId;
	}

	public int queryUserInfo(ResponseCallback callback) {
		lastRequestId = queryRawCommand(502, RequestManager.getRequestBuilder().buildLogoutRequest(), callback);
		return lastRequestId;
	}

	public int queryUserStatus(ResponseCallback callback) {
		lastRequestId = queryRawCommand(503, RequestManager.getRequestBuilder().buildRefreshRequest(), callback);
		return lastRequestId;
	}

	public int queryUserByPair(String userName, String password, ResponseCallback callback) {
		// The name and password reach the builder in this order; the callback receives the reply
		// to command 504.
		lastRequestId = queryRawCommand(504, RequestManager.getRequestBuilder().buildLoginWithPasswordRequest(userName, password), callback);
		return lastRequestId;
	}

	public int queryNoticeByName(String noticeName, ResponseCallback callback) {
		lastRequestId = queryRawCommand(505, RequestManager.getRequestBuilder().buildMessageRequest(noticeName), callback);
		return lastRequestId;
	}

	public int queryRankByName(String rankName, ResponseCallback callback) {
		lastRequestId = queryRawCommand(601, RequestManager.getRequestBuilder().buildNicknameRequest(rankName), callback);
		return lastRequestId;
	}

	public int queryRankByPair(String rankId, String pageNo, ResponseCallback callback) {
		lastRequestId = queryRawCommand(602, RequestManager.getRequestBuilder().buildPhoneVerifyRequest(rankId, pageNo), callback);
		return lastRequestId;
	}

	public int queryRankById(int rankId, ResponseCallback callback) {
		lastRequestId = queryRawCommand(603, RequestManager.getRequestBuilder().buildPhotoRequest(rankId), callback);
		return lastRequestId;
	}

	public int queryRankList(ResponseCallback callback) {
		lastRequestId = queryRawCommand(604, RequestManager.getRequestBuilder().buildAvatarRequest(), callback);
		return lastRequestId;
	}

	public int queryByNameAndId(String name, int id, ResponseCallback callback) {
		lastRequestId = queryRawCommand(605, RequestManager.getRequestBuilder().buildPhoneFlagRequest(name, id), callback);
		return lastRequestId;
	}

	public int queryDetailByPair(String taskId, String gameId, ResponseCallback callback) {
		lastRequestId = queryRawCommand(606, RequestManager.getRequestBuilder().buildChangePasswordRequest(taskId, gameId), callback);
		return lastRequestId;
	}

	public int queryCategoryByName(String categoryName, ResponseCallback callback) {
		lastRequestId = queryRawCommand(607, RequestManager.getRequestBuilder().buildAccountCheckRequest(categoryName), callback);
		return lastRequestId;
	}

	public int queryCommentByPair(String gameId, String pageIndex, ResponseCallback callback) {
		lastRequestId = queryRawCommand(608, RequestManager.getRequestBuilder().buildResetPasswordRequest(gameId, pageIndex), callback);
		// queryRawCommand already stored this callback, so this put writes the same value under
		// the same key and the map still holds one entry.
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryTagByPair(String tagId, String pageIndex, ResponseCallback callback) {
		lastRequestId = queryRawCommand(702, RequestManager.getRequestBuilder().buildFeedbackRequest(tagId, pageIndex), callback);
		return lastRequestId;
	}

	public int queryByTwoIds(int rankId, int pageIndex, ResponseCallback callback) {
		lastRequestId = queryRawCommand(801, RequestManager.getRequestBuilder().buildRankRequest(rankId, pageIndex), callback);
		return lastRequestId;
	}

	public int queryCountById(int tagId, ResponseCallback callback) {
		lastRequestId = queryRawCommand(802, RequestManager.getRequestBuilder().buildRankPageRequest(tagId), callback);
		return lastRequestId;
	}

	public int queryHomeData(ResponseCallback callback) {
		lastRequestId = queryRawCommand(1301, RequestManager.getRequestBuilder().buildSettingsRequest(), callback);
		return lastRequestId;
	}

	public int queryBannerById(int bannerId, ResponseCallback callback) {
		lastRequestId = queryRawCommand(200, RequestManager.getRequestBuilder().buildRecommendPageRequest(bannerId), callback);
		return lastRequestId;
	}

	public int queryByList(ArrayList<String> list, ResponseCallback callback) {
		// The list is passed to buildGameIdsRequest as given; an empty list still starts a
		// request.
		lastRequestId = queryRawCommand(204, RequestManager.getRequestBuilder().buildGameIdsRequest(list), callback);
		return lastRequestId;
	}

	public int queryCategoryList(ResponseCallback callback) {
		lastRequestId = queryRawCommand(201, RequestManager.getRequestBuilder().buildNewestRequest(), callback);
		return lastRequestId;
	}

	public int queryPageById(int pageId, ResponseCallback callback) {
		lastRequestId = queryRawCommand(202, RequestManager.getRequestBuilder().buildTypeRequest(pageId), callback);
		return lastRequestId;
	}

	public int queryAppList(ResponseCallback callback) {
		lastRequestId = queryRawCommand(203, RequestManager.getRequestBuilder().buildHotRequest(), callback);
		return lastRequestId;
	}

	public int queryByTimestamp(long time, ResponseCallback callback) {
		// LoginCallback calls this with time 0 and a null callback, so that reply is discarded in
		// onSuccess or onFailure.
		lastRequestId = queryRawCommand(901, RequestManager.getRequestBuilder().buildLivePeriodRequest(time), callback);
		return lastRequestId;
	}

	public int queryByIdAndTimestamp(int id, long time, ResponseCallback callback) {
		// Both the id and the timestamp go into one request under command 902.
		lastRequestId = queryRawCommand(902, RequestManager.getRequestBuilder().buildTypeLivePeriodRequest(id, time), callback);
		return lastRequestId;
	}

	public int queryMessageList(ResponseCallback callback) {
		// Started directly rather than through queryRawCommand, with the same registration steps.
		lastRequestId = netService.startRequest(Constants.serviceUrl, 1302, RequestManager.getRequestBuilder().buildExtraSettingsRequest(), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryOrderByName(String orderName, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 1600, RequestManager.getRequestBuilder().buildActTypeRequest(orderName), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryByFourStrings(String value1, String value2, String value3, String value4, ResponseCallback callback) {
		// The four values reach buildActSignupRequest in argument order.
		lastRequestId = netService.startRequest(Constants.serviceUrl, 1601,
				RequestManager.getRequestBuilder().buildActSignupRequest(value1, value2, value3, value4), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	public int queryPayByName(String payName, ResponseCallback callback) {
		lastRequestId = netService.startRequest(Constants.serviceUrl, 1602, RequestManager.getRequestBuilder().buildActTypeDetailRequest(payName), this);
		addCallback(lastRequestId, callback);
		return lastRequestId;
	}

	/**
	 * Public entry for sending any command id with a prebuilt request string; the returned id is
	 * the key the callback waits under and the value to pass to cancelRequest.
	 */
	public int queryRawCommand(int commandId, String request, ResponseCallback callback) {
		int requestId;
		requestId = netService.startRequest(Constants.serviceUrl, commandId, request, this);
		addCallback(requestId, callback);
		return requestId;
	}

	@Override
	public void onSuccess(int sucess, BaseResult result, int requestId) {
		// The request id is stamped on the result before delivery so the callback can tell which
		// of its requests answered.
		ResponseCallback callback = callbacks.get(requestId);
		if (callback != null) {
			result.setRequestID(requestId);
			callback.onResult(result);
		}
		// Removal follows delivery, so the entry is gone once the callback returns and any later
		// reply for this id is ignored.
		removeCallback(requestId);
	}

	/**
	 * Download progress events are ignored by this listener.
	 */
	@Override
	public void onDownloadStatus(INetListener.DownLoadStatus kind, int progress) {
	}

	/**
	 * Byte-count progress is ignored as well.
	 */
	@Override
	public void onDownloading(long text, long total, int status) {
	}

	@Override
	public void onFailure(int CMD, int requestId, int errorno, String msg) {
		// Failures use the same lookup as successes; the command id, error number and message pass
		// through unchanged, and the entry is removed afterwards.
		ResponseCallback callback = callbacks.get(requestId);
		if (callback != null) {
			callback.onError(CMD, requestId, errorno, msg);
		}
		removeCallback(requestId);
	}

	
}
