/*
 * Holds one record row parsed from a JSON object. The response tag selects the keys: 301 reads the
 * prize keys, and 302 reads the prop keys plus "propid". Missing keys give null, or 0 for
 * prizeFrom.
 */
package com.bridetra.gamehall.ui.mypackage;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordItem {

	private String imageUrl = null;
	private String name = null;
	private String time = null;
	private int prizeFrom = 0;
	private String propId = null;
	
	/**
	 * Only tags 301 and 302 set fields; any other tag leaves the defaults untouched.
	 */
	public void fillFromJson(JSONObject json, int tag) throws JSONException {
		
		if (301 == tag) {
			
			imageUrl = json.has("prizeicon") ? json.getString("prizeicon") : null;
			name = json.has("prizename") ? json.getString("prizename") : null;
			time = json.has("time") ? json.getString("time") : null;
			prizeFrom = json.has("prizefrom") ? json.getInt("prizefrom") : 0;
			propId = null;
		}else if (302 == tag) {
			
			imageUrl = json.has("propicon") ? json.getString("propicon") : null;
			name = json.has("propname") ? json.getString("propname") : null;
			time = json.has("time") ? json.getString("time") : null;
			prizeFrom = json.has("prizefrom") ? json.getInt("prizefrom") : 0;
			propId = json.has("propid") ? json.getString("propid") : null;
		}
	}
	
	/**
	 * Gives null for a null object; otherwise a new item is filled for the given tag.
	 */
	public static RecordItem fromJson(JSONObject json, int tag) throws JSONException {
		RecordItem item = null;
		if (json != null) {
			item = new RecordItem();
			item.fillFromJson(json, tag);
		}
		return item;
	}
	
	public int getPrizeFrom() {
		return prizeFrom;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

}
