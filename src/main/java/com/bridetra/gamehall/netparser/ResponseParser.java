/*
 * Turns a reply body into a BaseResult by passing it to a single static ResponseParser2 decoder
 * chosen by the numeric tag. The caller passes the tag of the request it sent. parseResponse keeps
 * no state of its own; it only selects and calls one decoder, and any JSONException that decoder
 * throws passes straight out to the caller.
 */
package com.bridetra.gamehall.netparser;

import com.bridetra.gamehall.netresponse.BaseResult;

import org.json.JSONException;

/**
 * Maps a request tag back to the ResponseParser2 method that reads its reply body. The tag numbers
 * must stay in step with those RequestBuilder puts under "tag".
 */
public final class ResponseParser {

	/**
	 * Instances add nothing, because parseResponse is static and can be called without one.
	 */
	public ResponseParser() {

	}

	// Dispatches a response body to the decoder for its request tag
	public static BaseResult parseResponse(int tag, String body) throws JSONException {
		// Stays null when the tag matches no case, so an unknown tag yields null rather than an
		// exception, and callers should check for null.
		BaseResult result = null;
		switch (tag) {
		case 306:
			result = ResponseParser2.parseBaseFromJson(body);
			break;
		case 1400:
			result = ResponseParser2.parseMallExchange(body);
			break;
		case 1401:
			result = ResponseParser2.parseMallRecord(body);
			break;
		case 501:
			result = ResponseParser2.parseUserLogin(body);
			break;
		// Tags 1500 and 502 fall through to the same decoder.
		case 1500:
		case 502:
			result = ResponseParser2.parseBaseResult(body);
			break;
		case 503:
			result = ResponseParser2.parseBaseResultAlt(body);
			break;
		case 504:
			result = ResponseParser2.parseRegisterResult(body);
			break;
		case 505:
			result = ResponseParser2.parseLoginSession(body);
			break;
		case 300:
			result = ResponseParser2.parseUserInfo(body);
			break;
		case 601:
			result = ResponseParser2.parseStatusOnly(body);
			break;
		case 602:
			result = ResponseParser2.parseBindPhone(body);
			break;
		case 603:
			result = ResponseParser2.parseChangePhoto(body);
			break;
		case 604:
			result = ResponseParser2.parseMineInfo(body);
			break;
		case 605:
			result = ResponseParser2.parseAckResult(body);
			break;
		case 606:
			result = ResponseParser2.parseEmptyResult(body);
			break;
		case 607:
			result = ResponseParser2.parseForgetPassword(body);
			break;
		case 608:
			result = ResponseParser2.parseFeedback(body);
			break;
			
		case 701:
			result = ResponseParser2.parseCheckUpdate(body);
			break;
		case 702:
			result = ResponseParser2.parseSimpleStatus(body);
			break;
		case 801:
			result = ResponseParser2.parseRanklist(body);
			break;
		case 802:
			result = ResponseParser2.parsePrizeRanklist(body);
			break;
		case 1301:
			result = ResponseParser2.parseMainBaseInfo(body);
			break;
		case 1302:
			result = ResponseParser2.parseSmsCenters(body);
			break;
		case 200:
			result = ResponseParser2.parseMainGameGroups(body);
			break;
		case 204:
			result = ResponseParser2.parseMainGameUserInfo(body);
			break;
		case 201:
			result = ResponseParser2.parseZhuanpanInfo(body);
			break;
		case 202:
			result = ResponseParser2.parsePrizeResult(body);
			break;
		case 203:
			result = ResponseParser2.parseGuagualeInfo(body);
			break;
		case 901:
			result = ResponseParser2.parseDailyDutyInfo(body);
			break;
		case 902:
			result = ResponseParser2.parseDailyDutyAward(body);
			break;
			
		case 302:
			result = ResponseParser2.parseTaskState(body);
			break;
		case 301:
			result = ResponseParser2.parseTaskAward(body);
			break;
		case 304:
			result = ResponseParser2.parseGameDetail(body);
			break;
		case 400:
			result = ResponseParser2.parseActivityList(body);
			break;
		case 401:
			result = ResponseParser2.parseActivityDetail(body);
			break;
		case 1601:
			result = ResponseParser2.parseSimpleStatusAlt(body);
			break;
		case 1600:
			result = ResponseParser2.parseSnapUp(body);
			break;
		case 305:
			result = ResponseParser2.parseSignInfo(body);
			break;
		case 1602:
			result = ResponseParser2.parseSimpleStatusAlt2(body);
			break;
		}

		return result;
	}
}
