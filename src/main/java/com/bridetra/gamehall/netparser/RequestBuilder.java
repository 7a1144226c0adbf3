/*
 * Builds the JSON request bodies that the game hall client sends, each returned as a String. Every
 * public builder first calls buildBaseParams, which gathers the app version, device model, OS
 * release and screen size. It also adds the device and channel ids, the push and session ids from
 * UserSession, and the network type. The builder then adds a "tag" naming the request, plus that
 * request's own fields. ResponseParser switches on the same tag numbers to pick a decoder for the
 * reply, and builders with nothing beyond the tag delegate to buildTagRequest or
 * buildRawTagRequest.
 */
package com.bridetra.gamehall.netparser;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.DeviceInfo;
import com.bridetra.gamehall.helper.NetworkProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields, so one instance can serve any caller; all per-request data comes from the
 * arguments and from the application, DeviceInfo and UserSession singletons read in
 * buildBaseParams.
 */
public final class RequestBuilder {

	// Common device, channel and session fields sent with every request
	private static JSONObject buildBaseParams() throws JSONException {

		// A fresh object per call, so fields one builder adds never leak into another request.
		JSONObject jsonRequest = new JSONObject();

		// The application context is used both to read the string resource naming the channel
		// metadata key and to query the network type.
		GameHallApplication app = GameHallApplication.getInstance();
		Context context = app.getApplicationContext();

		// If any put or lookup in this block throws, the rest of the block is skipped. The object
		// built so far still gets connecttype and is returned, so a request can lack some base
		// fields.
		try {
			jsonRequest.put("version", DeviceInfo.getVersionName());
			jsonRequest.put("ua", Build.MODEL);
			jsonRequest.put("os", Build.VERSION.RELEASE);

			DisplayMetrics dm = GameHallApplication.getInstance()
					.getResources().getDisplayMetrics();
			// Joins width and height with an underscore, e.g. 1080 by 1920 pixels gives
			// "1080_1920"; the leading empty string makes + concatenate rather than add the two
			// ints.
			jsonRequest.put("screenwh", "" + dm.widthPixels + "_"
					+ dm.heightPixels);

			jsonRequest.put("imei", DeviceInfo.getDeviceId());
			jsonRequest.put("udid", DeviceInfo.getChannelId());

			UserSession session = UserSession.getInstance();
			// The metadata key is itself read from a string resource rather than written here.
			String channel = DeviceInfo
					.getMetaData(context
							.getString(R.string.GameHallGlobalChannelInJsonTag));
			// fall back to the session's channel when the metadata has none (getMetaData gives "-100")
			if (TextUtils.isEmpty(channel) || "-100".equals(channel)) {
				jsonRequest.put("channel", session.getChannel());
			} else {
				jsonRequest.put("channel", channel);
			}

			// Session values are read at build time, so requests built before and after a session
			// change carry different userid and sessionid values.
			jsonRequest.put("push_channelid", session.getPushChannelId());
			jsonRequest.put("push_userid", session.getPushUserId());
			jsonRequest.put("userid", session.getUserId());
			jsonRequest.put("sessionid", session.getSessionId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Placed outside the try, so a JSONException here leaves buildBaseParams and reaches the
		// calling builder's catch, which then returns an empty string.
		NetworkProxy helper = new NetworkProxy(context);
		jsonRequest.put("connecttype", helper.getNetworkTypeCode(context));

		return jsonRequest;
	}

	/**
	 * Pattern shared by the builders below: base params, then "tag" and the request's own fields,
	 * then toString. On JSONException the method returns "" instead of throwing, so callers must
	 * treat an empty string as a failed build.
	 */
	public String buildHomePage(int pageid) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			// String.valueOf makes the tag a JSON string, "tag":"300", rather than the number 300.
			jsonRequest.put("tag",
					String.valueOf(300));
			jsonRequest.put("pageid", pageid);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Catches Exception rather than JSONException, so any runtime exception while building also
	 * yields "".
	 */
	public String buildStoreRequest(String storeID) {
		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest
					.put("tag", "306");
			// With org.json, putting a null value removes the key, so a null storeID leaves
			// "storeid" out of the body; the same holds for the other String arguments below.
			jsonRequest.put("storeid", storeID);
			result = jsonRequest.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Uses the same "pageid" key as the page builders and is told apart only by tag 1400.
	 */
	public String buildBannerRequest(int pageID) {
		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			jsonRequest.put("tag",
					String.valueOf(1400));

			jsonRequest.put("pageid", pageID);
			result = jsonRequest.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildPropDetailRequest(String actID) {
		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			jsonRequest.put("tag",
					String.valueOf(1401));
			// The actID argument is sent under the "propid" key.
			jsonRequest.put("propid", actID);
			result = jsonRequest.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

	public String buildCategoryPageRequest(int pageid) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(302));
			jsonRequest.put("pageid", pageid);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String buildListPageRequest(int pageid) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest
					.put("tag", String.valueOf(301));
			jsonRequest.put("pageid", pageid);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String buildDownloadRequest(String gmid, String dlFlag) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			// dlFlag goes in unchanged as a string under "dlflag".
			jsonRequest.put("tag", String.valueOf(1500));
			jsonRequest.put("gmid", gmid);
			jsonRequest.put("dlflag", dlFlag);
			result = jsonRequest.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String buildPropRequest(String propId) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			jsonRequest.put("tag", String.valueOf(304));
			jsonRequest.put("propid", propId);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildPropFlagRequest(String propFlagId) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			jsonRequest.put("tag",
					String.valueOf(305));
			jsonRequest.put("propflagid", propFlagId);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// Puts the tag as a number, unlike buildRawTagRequest
	public String buildTagRequest(int tag) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			// Unlike most builders, this stores the tag as a number, so buildLoginRequest produces
			// "tag":501.
			jsonRequest.put("tag", tag);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The login, logout, refresh and avatar requests carry only the base params and a numeric tag,
	 * built through buildTagRequest.
	 */
	public String buildLoginRequest() {

		return buildTagRequest(501);
	}

	public String buildLogoutRequest() {

		return buildTagRequest(502);
	}

	public String buildRefreshRequest() {

		return buildTagRequest(503);
	}

	public String buildLoginWithPasswordRequest(String account, String password) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(504));
			jsonRequest.put("account", account);
			jsonRequest.put("password", password);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildMessageRequest(String msgContent) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(505));
			jsonRequest.put("msgcontent", msgContent);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildNicknameRequest(String nickname) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(601));
			jsonRequest.put("nickname", nickname);

			result = jsonRequest.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String buildPhoneVerifyRequest(String phoneNum, String verifyCode) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(602));
			// Uses the same phonenum and verifycode keys as buildResetPasswordRequest; only the
			// tag, 602 versus 608, tells the two apart.
			jsonRequest.put("phonenum", phoneNum);
			jsonRequest.put("verifycode", verifyCode);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildPhotoRequest(int photoType) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(603));
			// photoType is stored as a JSON number under "phototype".
			jsonRequest.put("phototype", photoType);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildAvatarRequest() {

		return buildTagRequest(604);
	}

	public String buildPhoneFlagRequest(String phoneNum, int flag) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(605));
			jsonRequest.put("phonenum", phoneNum);
			// flag is stored as a number, while phonenum stays a string.
			jsonRequest.put("flag", flag);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildChangePasswordRequest(String oldPwd, String newPwd) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(606));
			jsonRequest.put("oldpwd", oldPwd);
			jsonRequest.put("newpwd", newPwd);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildResetPasswordRequest(String phoneNum, String verifyCode) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(608));
			jsonRequest.put("phonenum", phoneNum);
			jsonRequest.put("verifycode", verifyCode);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildAccountCheckRequest(String account) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(607));
			jsonRequest.put("account", account);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildFeedbackRequest(String content, String contactInfo) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag", String.valueOf(702));
			// contactInfo is sent under the shorter key "contact".
			jsonRequest.put("content", content);
			jsonRequest.put("contact", contactInfo);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildRankRequest(int pageid, int ranktype) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag", String.valueOf(801));
			jsonRequest.put("pageid", pageid);
			// Both values go in as JSON numbers, e.g. page 2 of rank type 1 gives
			// "pageid":2,"ranktype":1.
			jsonRequest.put("ranktype", ranktype);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildRankPageRequest(int pageid) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(802));
			jsonRequest.put("pageid", pageid);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildActivityPageRequest(int pageid) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(400));
			jsonRequest.put("pageid", pageid);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String buildActivityRequest(String actid) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			jsonRequest.put("tag",
					String.valueOf(401));
			// Sends the activity id under "actid", the same key buildActSignupRequest uses.
			jsonRequest.put("actid", actid);
			result = jsonRequest.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String buildRawTagRequest(int tag) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();
			// Same as buildTagRequest except that the tag becomes a JSON string, e.g. 1301 gives
			// "tag":"1301"; the settings, newest and hot requests use this form.
			jsonRequest.put("tag", String.valueOf(tag));

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildSettingsRequest() {

		return buildRawTagRequest(1301);
	}

	public String buildRecommendPageRequest(int pageid) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(200));
			jsonRequest.put("pageid", pageid);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * ids must not be null, because ids.size() would throw a NullPointerException that the
	 * JSONException catch does not handle. An empty list sends "gmids":[].
	 */
	public String buildGameIdsRequest(ArrayList<String> ids) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(204));

			JSONArray jsonArray = new JSONArray();
			int count = ids.size();
			for (int i = 0; i < count; ++i) {
				// Indexes are filled in order from 0, so the array keeps the list's order, e.g.
				// ["12","7"] becomes "gmids":["12","7"].
				jsonArray.put(i, ids.get(i));
			}

			jsonRequest.put("gmids", jsonArray);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildNewestRequest() {

		return buildRawTagRequest(201);
	}

	public String buildTypeRequest(int type) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(202));
			// type is a JSON number here and in buildTypeLivePeriodRequest.
			jsonRequest.put("type", type);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildHotRequest() {

		return buildRawTagRequest(203);
	}

	public String buildLivePeriodRequest(long liveperiod) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(901));
			// liveperiod is a long and goes in as a JSON number, so values beyond int range are
			// kept.
			jsonRequest.put("liveperiod", liveperiod);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildTypeLivePeriodRequest(int type, long liveperiod) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(902));
			jsonRequest.put("type", type);
			jsonRequest.put("liveperiod", liveperiod);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildExtraSettingsRequest() {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			// Produces the same body as buildRawTagRequest(1302).
			jsonRequest
					.put("tag", String.valueOf(1302));

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildActTypeRequest(String acttype) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(1600));
			jsonRequest.put("acttype", acttype);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildActSignupRequest(String actid, String name,
			String idcode, String address) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			jsonRequest.put("tag",
					String.valueOf(1601));
			jsonRequest.put("actid", actid);
			jsonRequest.put("name", name);
			// The idcode argument is sent under the key "idcard".
			jsonRequest.put("idcard", idcode);
			jsonRequest.put("address", address);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String buildActTypeDetailRequest(String acttype) {

		String result = "";
		try {
			JSONObject jsonRequest = buildBaseParams();

			// Has the same fields as buildActTypeRequest; only the tag differs, 1602 instead of
			// 1600.
			jsonRequest
					.put("tag", String.valueOf(1602));
			jsonRequest.put("acttype", acttype);

			result = jsonRequest.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
