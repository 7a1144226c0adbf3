/*
 * Turns JSON response bodies from the server into BaseResult subclasses, with one static method
 * per request type. Most hand-written methods read errorcode, errormsg and tag first, and copy
 * payload fields only when errorcode is 0. Methods that catch JSONException report the failure on
 * the same result object as errorcode 1002 with "Json Parser Error", while methods declaring
 * throws let the exception reach the caller. Other methods delegate instead: to the parse methods
 * of result classes, to Gson through fromJson2, or to the shared login reader
 * parseUserLoginFields.
 */
package com.bridetra.gamehall.netparser;

import com.bridetra.gamehall.mode.RankInfo;
import com.bridetra.gamehall.mode.TextInfo;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.BindPhoneResult;
import com.bridetra.gamehall.netresponse.ChangePhotoResult;
import com.bridetra.gamehall.netresponse.CheckUpdateResult;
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
import com.bridetra.gamehall.ui.actcenter.ActivityDetailResult;
import com.bridetra.gamehall.ui.actcenter.ActivityListResult;
import com.bridetra.gamehall.ui.mall.MallPropsResult;
import com.bridetra.gamehall.ui.mall.PurchaseResult;
import com.bridetra.gamehall.ui.mypackage.MyPropsResult;
import com.bridetra.gamehall.ui.mypackage.PropIdResult;
import com.bridetra.gamehall.ui.mypackage.PropUsedResult;
import com.bridetra.gamehall.ui.mypackage.RecordResult;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络返回数据解析
 */
public class ResponseParser2 {
	/**
	 * 协议返回码日志，当前为空实现
	 */
	public static void logRequestCode(String jsonString, String defaultTag) {
		

	}

	/**
	 * 解析获取用户信息
	 * 
	 * */
	public static BaseResult parseUserInfo(String josnString)
			throws JSONException {
		logRequestCode(josnString, "300");
		// A null body returns null without parsing; otherwise the text is parsed here and the
		// JSONObject, not the string, is passed to MyPropsResult.parse.
		if (josnString != null) {
			JSONObject jsonobject = new JSONObject(josnString);
			return (MyPropsResult.parse(jsonobject));
		} else {
			return null;
		}

	}

	/**
	 * 解析签到接口
	 * 
	 * */
	public static BaseResult parseSignInfo(String josnString)
			throws JSONException {
		logRequestCode(josnString, "305");
		if (josnString != null) {
			// Unlike parseUserInfo, the raw string goes straight to PropUsedResult.parse, which
			// does its own parsing and decides how failures surface.
			return (PropUsedResult.parse(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 解析记录任务接口
	 * 
	 * */
	public static BaseResult parseTaskState(String josnString)
			throws JSONException {
		logRequestCode(josnString, "302");
		if (josnString != null) {
			return (RecordResult.parse(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 解析任务中心，任务奖励接口
	 * 
	 * */
	public static BaseResult parseTaskAward(String josnString)
			throws JSONException {
		logRequestCode(josnString, "301");
		if (josnString != null) {
			// parseTaskState and parseTaskAward both go through RecordResult.parse, so both return
			// the same result type.
			return (RecordResult.parse(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 我的游戏详情
	 * 
	 * */
	public static BaseResult parseGameDetail(String josnString)
			throws JSONException {
		// No code is passed to logRequestCode here, unlike the neighbouring methods; a null body
		// still yields null.
		if (josnString != null) {
			return (PropIdResult.parse(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 解析兑换，道具兑换接口
	 * 
	 * */
	public static BaseResult parseMallExchange(String josnString)
			throws JSONException {
		logRequestCode(josnString, "1400");
		if (josnString != null) {
			return (MallPropsResult.parse(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 解析兑换，兑换记录接口
	 * 
	 * */
	public static BaseResult parseMallRecord(String josnString)
			throws JSONException {
		logRequestCode(josnString, "1401");
		if (josnString != null) {
			return (PurchaseResult.parse(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 解析获取活动列表接口
	 * 
	 * */
	public static BaseResult parseActivityList(String josnString)
			throws JSONException {
		logRequestCode(josnString, "400");
		if (josnString != null) {
			// The result type builds itself from the raw string, so its exceptions and field rules
			// come from ActivityListResult, not from this class.
			return (ActivityListResult.fromJsonString(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 解析获取活动详情
	 * 
	 * */
	public static BaseResult parseActivityDetail(String josnString)
			throws JSONException {
		logRequestCode(josnString, "401");
		if (josnString != null) {
			return (ActivityDetailResult.fromJson(josnString));
		} else {
			return null;
		}

	}

	/**
	 * 用户登录
	 */
	public static BaseResult parseUserLogin(String josnString) throws JSONException {
		// Login, register and session parsing all share parseUserLoginFields, so changing the
		// login field set changes all three.
		return parseUserLoginFields(josnString);
	}

	/**
	 * 解析只含errorcode、errormsg和tag的返回
	 * 
	 * */
	public static BaseResult parseBaseResult(String josnString) {

		// The result is created before parsing so that an object can still be returned when
		// parsing fails; this method never throws JSONException.
		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			// If a key is missing, for example tag, getString throws before setTag runs, so the
			// returned object holds 1002 and this message but no tag from the body.
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析只含errorcode、errormsg和tag的返回
	 * 
	 * */
	public static BaseResult parseBaseResultAlt(String josnString) {

		// Same body as parseBaseResult: status fields only, with the 1002 fallback on a JSON
		// failure.
		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析注册接口
	 */
	public static BaseResult parseRegisterResult(String josnString)
			throws JSONException {
		// Registration responses are read with the login field set, so a successful registration
		// body must carry userid, sessionid and the other required login keys, or JSONException
		// reaches the caller.
		return parseUserLoginFields(josnString);
	}

	/**
	 * 解析登录返回sessionid
	 */
	public static BaseResult parseLoginSession(String josnString)
			throws JSONException {
		// Same shared reader as parseUserLogin; a JSON failure is thrown, not folded into
		// errorcode 1002.
		return parseUserLoginFields(josnString);
	}

	/**
	 * 解析只含errorcode、errormsg和tag的返回
	 */
	public static BaseResult parseStatusOnly(String josnString) {

		// Identical to parseBaseResult; a malformed body comes back as errorcode 1002 instead of
		// an exception.
		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析绑定手机接口
	 * 
	 * 
	 * */
	public static BaseResult parseBindPhone(String josnString) {

		BindPhoneResult items = new BindPhoneResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
			// kudou is read only on success; if errorcode is 0 but kudou is missing, the catch
			// replaces the reported 0 with 1002 while the tag and errormsg already set stay in
			// place.
			if (errorcode==0) {
				int kudou = jsonobject.getInt("kudou");
				items.setKudounum(kudou);
			}
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析更改头像接口
	 * 
	 * 
	 * */
	public static BaseResult parseChangePhoto(String josnString) {

		// Only the status fields are read; nothing else from the body is copied into the
		// ChangePhotoResult.
		ChangePhotoResult items = new ChangePhotoResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析获取个人信息接口
	 * 
	 * 
	 * */
	public static BaseResult parseMineInfo(String josnString)
			throws JSONException {
		// There is no catch here: any missing key, including one inside a medal entry, throws
		// JSONException out of the method, and no partial result is returned.
		MineInfoReponse items = new MineInfoReponse();

		JSONObject jsonobject = new JSONObject(josnString);
		int errorcode = jsonobject.getInt("errorcode");
		String errormsg = jsonobject.getString("errormsg");
		String tag = jsonobject.getString("tag");
		items.setTag(tag);
		items.setErrorcode(errorcode);
		items.setErrormsg(errormsg);
		if (errorcode == 0) {
			// kudou is kept as a string here, whereas parseBindPhone reads the same key with
			// getInt.
			String kukou = jsonobject.getString("kudou");
			items.setKudouNum(kukou);
			JSONArray jsonArray = jsonobject.getJSONArray("medals");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each medal becomes a TextInfo, with medalname set as title, medalurl as
					// subtitle and medalcount as url, appended to honourList in array order.
					JSONObject object = jsonArray.getJSONObject(i);
					TextInfo textInfo = new TextInfo();
					textInfo.setTitle(object.getString("medalname"));
					textInfo.setSubtitle(object.getString("medalurl"));
					textInfo.setUrl(object.getString("medalcount"));
					items.honourList.add(textInfo);
				}
			}

		}

		return items;
	}

	/**
	 * 解析只含errorcode、errormsg和tag的返回
	 * 
	 * 
	 * */
	public static BaseResult parseAckResult(String josnString) {

		// Same status-only parsing as parseBaseResult, with the 1002 fallback.
		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析只含errorcode、errormsg和tag的返回
	 * 
	 * 
	 * */
	public static BaseResult parseEmptyResult(String jsonString) {

		// Same status-only parsing as parseBaseResult, with the 1002 fallback.
		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析忘记密码接口
	 * 
	 * 
	 * */
	public static BaseResult parseForgetPassword(String jsonString) {

		ForgetPasswordResult items = new ForgetPasswordResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
			if (errorcode==0) {
				// flag decides which contact field is required: 2 reads servicenum, and any other
				// value, for example 1, reads phonenum; the other setter is never called.
				int flag = jsonobject.getInt("flag");
				items.setFlag(flag);
				if (flag==2) {
					String servicenum = jsonobject.getString("servicenum");
					items.setServicenum(servicenum);
				}else {
					String phonenum = jsonobject.getString("phonenum");
					items.setPhonenum(phonenum);
				}
				

			}
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析只含errorcode、errormsg和tag的返回
	 * 
	 * 
	 * */
	public static BaseResult parseFeedback(String jsonString) {

		// Same status-only parsing as parseBaseResult, with the 1002 fallback.
		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析检查更新接口
	 * 
	 * 
	 * */
	public static BaseResult parseCheckUpdate(String jsonString) {

		CheckUpdateResult items = new CheckUpdateResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
			if (errorcode == 0) {

				// All five update fields are required once errorcode is 0; if description is
				// missing, the four earlier fields stay filled but errorcode becomes 1002.
				items.updatetype = jsonobject.getInt("updatetype");

				items.apkurl = jsonobject.getString("apkurl");

				items.apkversion = jsonobject.getString("apkversion");

				items.apksize = jsonobject.getString("apksize");

				items.description = jsonobject.getString("description");
			}
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析只含errorcode、errormsg和tag的返回
	 * 
	 * 
	 * */
	public static BaseResult parseSimpleStatus(String jsonString) {

		// Same status-only parsing as parseBaseResult, with the 1002 fallback.
		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 解析排行榜请求
	 * 
	 * 
	 * */

	public static BaseResult parseRanklist(String jsonString) {

		RanklistResult items = new RanklistResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
			if (errorcode == 0) {

				// currtime is stored as deadline through getLong, so timestamps beyond the int
				// range are kept whole.
				items.deadline = jsonobject.getLong("currtime");

				items.rankhint = jsonobject.getString("rule");

				JSONArray jsonArray = jsonobject.getJSONArray("users");

				// The list is built locally and assigned only after every entry has parsed, so a
				// failure partway through leaves rankInfoList on the result unassigned.
				ArrayList<RankInfo> rankInfoList = new ArrayList<RankInfo>();

				if (jsonArray != null) {
					for (int index = 0; index < jsonArray.length(); index++) {
						JSONObject objectTemp = jsonArray.getJSONObject(index);
						// Each user needs rank, photo, nickname, kudou and phototype. One bad
						// entry discards the whole list through the 1002 branch.
						rankInfoList.add(new RankInfo(objectTemp
								.getString("rank"), objectTemp
								.getString("photo"), objectTemp
								.getString("nickname"), objectTemp
								.getString("kudou"), objectTemp
								.getInt("phototype")));
					}
				}
				items.rankInfoList = rankInfoList;

				// The caller's own rank is optional and is detected only by a top-level rank key;
				// once that key is present, photo, nickname, kudou and phototype must also be at
				// top level, or the result becomes 1002.
				if (jsonobject.has("rank")) {
					RankInfo myRank = new RankInfo(
							jsonobject.getString("rank"),
							jsonobject.getString("photo"),
							jsonobject.getString("nickname"),
							jsonobject.getString("kudou"),
							jsonobject.getInt("phototype"));
					items.myRankInfo = myRank;

				}
			}
		} catch (JSONException ex) {
			// The stack trace is printed before the failure is folded into errorcode 1002.
			ex.printStackTrace();
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * 奖品排行榜请求
	 * 
	 * 
	 * */

	public static BaseResult parsePrizeRanklist(String jsonString) {

		RanklistResult items = new RanklistResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
			if (errorcode == 0) {
				// Same layout as parseRanklist, except that currtime is not read, so deadline is
				// never set here.
				items.rankhint = jsonobject.getString("rule");

				JSONArray jsonArray = jsonobject.getJSONArray("users");

				ArrayList<RankInfo> rankInfoList = new ArrayList<RankInfo>();

				if (jsonArray != null) {
					for (int index = 0; index < jsonArray.length(); index++) {
						JSONObject objectTemp = jsonArray.getJSONObject(index);
						// The fourth RankInfo argument is prizename where parseRanklist passes
						// kudou, so the same RankInfo slot holds a prize name in this list.
						rankInfoList.add(new RankInfo(objectTemp
								.getString("rank"), objectTemp
								.getString("photo"), objectTemp
								.getString("nickname"), objectTemp
								.getString("prizename"), objectTemp
								.getInt("phototype")));
					}
				}
				items.rankInfoList = rankInfoList;

				if (jsonobject.has("rank")) {
					RankInfo myRank = new RankInfo(
							jsonobject.getString("rank"),
							jsonobject.getString("photo"),
							jsonobject.getString("nickname"),
							jsonobject.getString("prizename"),
							jsonobject.getInt("phototype"));
					// The own-rank entry also takes prizename in the fourth slot and is set only
					// when the top-level rank key exists.
					items.myRankInfo = myRank;
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}
	/**
	 * 解析常用短信中心请求
	 * 
	 * 
	 * */

	public static SmscentersResult parseSmsCenters(String jsonString) {

		SmscentersResult items = new SmscentersResult();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
			if (errorcode == 0) {
				// Each of the four numbers is optional: an absent key leaves its setter uncalled,
				// so a success body with none of them still returns errorcode 0.
				if (jsonobject.has("cnmobile")) {
					items.setCnMobileNum(jsonobject.getString("cnmobile"));
				}
				if (jsonobject.has("cnunicom")) {
					items.setCnUnicomNum(jsonobject.getString("cnunicom"));
				}
				if (jsonobject.has("cntelecom")) {
					items.setCnTelecomNum(jsonobject.getString("cntelecom"));
				}
				if (jsonobject.has("commonnum")) {
					items.setCommonNum(jsonobject.getString("commonnum"));
				}
			}
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * A new Gson instance per call maps JSON keys onto the fields of classOfT. Malformed JSON
	 * throws Gson's JsonSyntaxException, which is not caught here, and a null or empty input
	 * yields null.
	 */
	public static <T extends BaseResult> T fromJson2(String json, Class<T> classOfT) {
		Gson gson = new Gson();
		return gson.fromJson(json, classOfT);
	}

	/**
	 * 解析首页推荐游戏信息
	 * 
	 * **/
	public static BaseResult parseMainBaseInfo(String josnString) {
		// Failure handling is left entirely to fromJson2, so this can return null or throw instead
		// of giving a 1002 result.
		return fromJson2(josnString, MainBaseInfoResponse.class);
	}

	/**
	 * 解析games分类信息
	 * 
	 * **/
	public static BaseResult parseMainGameGroups(String josnString) {
		MainGameGroupsResponse mainGameGoupsInfo = fromJson2(josnString,
				MainGameGroupsResponse.class);
		// Only a null from Gson is turned into a 1002 BaseResult; a JsonSyntaxException still
		// passes through to the caller.
		if (mainGameGoupsInfo == null) {
			BaseResult items = new BaseResult();
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");
			return items;
		}
		// The raw text is stored on the Gson-populated object, and only then is setAllInfoToMap
		// called on it.
		mainGameGoupsInfo.setJsonData(josnString);
		mainGameGoupsInfo.setAllInfoToMap();
		return mainGameGoupsInfo;
	}

	/**
	 * 解析用户信息
	 * 
	 * **/
	public static BaseResult parseMainGameUserInfo(String josnString) {
		// Like the other fromJson2 delegates, this applies no 1002 fallback.
		return fromJson2(josnString, MainGameUserInfoResponse.class);
	}

	/**
	 * 获取活动场次信息
	 * 
	 * **/
	public static BaseResult parseZhuanpanInfo(String josnString) {
		return fromJson2(josnString, ZhuanpanInfoRespnse.class);
	}

	/**
	 * 获取活动参与结果
	 * 
	 * **/
	public static BaseResult parsePrizeResult(String josnString) {
		return fromJson2(josnString, PrizeResultResponse.class);
	}

	/**
	 * 获取刮刮乐信息
	 * 
	 * **/
	public static BaseResult parseGuagualeInfo(String josnString) {
		return fromJson2(josnString, GuagualeInfoResponse.class);
	}

	/**
	 * 解析每日任务信息
	 * 
	 * **/
	public static BaseResult parseDailyDutyInfo(String josnString) {
		// Field names in DailyDutyInfoResponse must match the JSON keys for Gson to fill them;
		// unmatched keys are skipped.
		return fromJson2(josnString, DailyDutyInfoResponse.class);
	}

	/**
	 * 解析每日任务奖励
	 * 
	 * **/
	public static BaseResult parseDailyDutyAward(String josnString) {
		return fromJson2(josnString, DailyDutyAwardResult.class);
	}

	/**
	 * 解析用户抢购信息
	 * 
	 * */
	public static BaseResult parseSnapUp(String josnString) {

		SnapUpResult items = new SnapUpResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
			if (errorcode == 0) {

				// The four prize fields are read only on success: prizeid as int and the rest as
				// strings, and any one missing turns the result into 1002.
				items.prizeid = jsonobject.getInt("prizeid");
				items.prizeicon = jsonobject.getString("prizeicon");
				items.prizename = jsonobject.getString("prizename");
				items.prizedesc = jsonobject.getString("prizedesc");
			}
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * Same body as parseBaseResult: status fields only, with the 1002 fallback.
	 */
	public static BaseResult parseSimpleStatusAlt(String josnString) {

		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	/**
	 * Same body as parseBaseResult: status fields only, with the 1002 fallback.
	 */
	public static BaseResult parseSimpleStatusAlt2(String josnString) {

		BaseResult items = new BaseResult();
		try {
			JSONObject jsonobject = new JSONObject(josnString);
			int errorcode = jsonobject.getInt("errorcode");
			String errormsg = jsonobject.getString("errormsg");
			String tag = jsonobject.getString("tag");
			items.setTag(tag);
			items.setErrorcode(errorcode);
			items.setErrormsg(errormsg);
		} catch (JSONException ex) {
			items.setErrorcode(1002);
			items.setErrormsg("Json Parser Error");

		}
		return items;
	}

	public static BaseResult parseBaseFromJson(String josnString) {
		// Unlike fromJson2, every exception is swallowed and this pre-built empty BaseResult is
		// returned; a null or empty input instead makes Gson return null, which replaces it.
		BaseResult bn = new BaseResult();
		try {
			Gson gson = new Gson();
			bn = gson.fromJson(josnString, BaseResult.class);
		} catch (Exception e) {
		}

		return bn;
	}

	/**
	 * 解析用户登录进行的一些初始化后的数据内容
	 */
	private static UserLoginResult parseUserLoginFields(String josnString)
			throws JSONException {
		// On success the body must carry userid, username, sessionid, phonenum, photo, phototype,
		// kudou, medalname, medalurl and medalcount; nickname and sex are the only optional keys,
		// and a missing required key throws to the caller.
		UserLoginResult userLoginResult = new UserLoginResult();
		JSONObject jSONObject = new JSONObject(josnString);
		int errorcode = jSONObject.getInt("errorcode");
		String errormsg = jSONObject.getString("errormsg");
		String tag = jSONObject.getString("tag");
		userLoginResult.setTag(tag);
		userLoginResult.setErrorcode(errorcode);
		userLoginResult.setErrormsg(errormsg);
		// A non-zero errorcode returns only the three status fields and leaves every user field
		// unset.
		if (errorcode == 0) {
			userLoginResult.setUserId(jSONObject.getString("userid"));
			userLoginResult.setUserName(jSONObject.getString("username"));
			userLoginResult.setSessionId(jSONObject.getString("sessionid"));
			if (jSONObject.has("nickname")) {
				userLoginResult.setNickName(jSONObject.getString("nickname"));
			}
			userLoginResult.setPhonenum(jSONObject.getString("phonenum"));
			userLoginResult.setHeadphotourl(jSONObject.getString("photo"));
			userLoginResult.setDefaultphoto(jSONObject.getInt("phototype"));
			userLoginResult.setKudou(jSONObject.getString("kudou"));
			if (jSONObject.has("sex")) {
				userLoginResult.setSex(jSONObject.getString("sex"));
			}

			userLoginResult.setHonourname(jSONObject.getString("medalname"));
			userLoginResult.setHonouriconurl(jSONObject.getString("medalurl"));
			// medalcount is read as an int and joined with an empty string, so 3 becomes "3"; a
			// value that cannot be read as an int throws.
			userLoginResult.setHonournum(jSONObject.getInt("medalcount") + "");
		}
		return userLoginResult;

	}

}
