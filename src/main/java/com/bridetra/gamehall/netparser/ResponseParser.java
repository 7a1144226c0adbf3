package com.bridetra.gamehall.netparser;

import com.bridetra.gamehall.netresponse.BaseResult;

import org.json.JSONException;

/**
 * Maps a request tag back to the ResponseDecoder method that reads its reply body. The tag numbers
 * must stay in step with those RequestBuilder puts under "tag".
 */
public final class ResponseParser {

	public ResponseParser() {

	}

	// Dispatches a response body to the decoder for its request tag
	public static BaseResult parseResponse(int tag, String body) throws JSONException {
		// Stays null for a tag with no case, so callers must handle a null result. A JSONException
		// from a decoder passes straight to the caller.
		BaseResult result = null;
		// Matched by the numeric tag, whether the request sent it as a string or as a number.
		switch (tag) {
		case 306:
			result = ResponseDecoder.parseStoreInfo(body);
			break;
		case 1400:
			result = ResponseDecoder.parseBanner(body);
			break;
		case 1401:
			result = ResponseDecoder.parsePropDetail(body);
			break;
		case 501:
			result = ResponseDecoder.parseLogin(body);
			break;
		case 502:
			result = ResponseDecoder.parseLogout(body);
			break;
		case 503:
			result = ResponseDecoder.parseRefresh(body);
			break;
		case 504:
			result = ResponseDecoder.parseLoginWithPassword(body);
			break;
		case 505:
			result = ResponseDecoder.parseMessage(body);
			break;
		case 300:
			result = ResponseDecoder.parseHomePage(body);
			break;
		case 601:
			result = ResponseDecoder.parseNickname(body);
			break;
		case 602:
			result = ResponseDecoder.parsePhoneVerify(body);
			break;
		case 603:
			result = ResponseDecoder.parsePhoto(body);
			break;
		case 604:
			result = ResponseDecoder.parseAvatar(body);
			break;
		case 605:
			result = ResponseDecoder.parsePhoneFlag(body);
			break;
		case 606:
			result = ResponseDecoder.parseChangePassword(body);
			break;
		case 607:
			result = ResponseDecoder.parseAccountCheck(body);
			break;
		case 608:
			result = ResponseDecoder.parseResetPassword(body);
			break;
			
		case 701:
			result = ResponseDecoder.parseFeedbackReply(body);
			break;
		case 702:
			result = ResponseDecoder.parseFeedback(body);
			break;
		case 801:
			result = ResponseDecoder.parseRank(body);
			break;
		case 802:
			result = ResponseDecoder.parseRankPage(body);
			break;
		case 1301:
			result = ResponseDecoder.parseSettings(body);
			break;
		case 1302:
			result = ResponseDecoder.parseExtraSettings(body);
			break;
		case 200:
			result = ResponseDecoder.parseRecommendPage(body);
			break;
		case 204:
			result = ResponseDecoder.parseGameIds(body);
			break;
		case 201:
			result = ResponseDecoder.parseNewest(body);
			break;
		case 202:
			result = ResponseDecoder.parseRecommendType(body);
			break;
		case 203:
			result = ResponseDecoder.parseHot(body);
			break;
		case 901:
			result = ResponseDecoder.parseLivePeriod(body);
			break;
		case 902:
			result = ResponseDecoder.parseTypeLivePeriod(body);
			break;
			
		case 302:
			result = ResponseDecoder.parseCategoryPage(body);
			break;
		case 301:
			result = ResponseDecoder.parseListPage(body);
			break;
		case 304:
			result = ResponseDecoder.parseProp(body);
			break;
		case 400:
			result = ResponseDecoder.parseActivityPage(body);
			break;
		case 401:
			result = ResponseDecoder.parseActivityInfo(body);
			break;
		case 1601:
			result = ResponseDecoder.parseActSignup(body);
			break;
		case 1600:
			result = ResponseDecoder.parseActType(body);
			break;
		case 305:
			result = ResponseDecoder.parsePropFlag(body);
			break;
		case 1602:
			result = ResponseDecoder.parseActTypeDetail(body);
			break;
		}

		return result;
	}
}
