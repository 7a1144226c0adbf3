/*
 * Parses a JSON string into the common error fields plus an optional prop id.
 */
package com.bridetra.gamehall.ui.mypackage;

import com.bridetra.gamehall.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PropIdResult extends BaseResult {
	private String propId = null;
	
	public String getPropId() {
		return propId;
	}
	
	public void setPropId(String s) {
		propId = s;
	}
	
	public static PropIdResult parse(String content) throws JSONException {
		PropIdResult result = null;
		
		if (content != null) {
			// A null or empty string yields null. Any other text that is not valid JSON makes the
			// constructor throw JSONException.
			if (content.length() > 0) {
				JSONObject json = new JSONObject(content);
				if (json != null) {
					result = new PropIdResult();
					result.parseFields(json);
				}
			}
		}
		
		return result;
	}
	
	private void parseFields(JSONObject json) throws JSONException {
		setErrorcode(json.getInt("errorcode"));
		setTag(json.getString("tag"));
		setErrormsg(json.getString("errormsg"));
		// A missing propid leaves the id null instead of failing.
		setPropId(json.has("propid")?json.getString("propid"):null);
	}
}
