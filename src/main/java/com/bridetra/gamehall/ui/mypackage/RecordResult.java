/*
 * Parses a record-list response into the list, the total count and the base fields. "errorcode",
 * "tag" and "errormsg" are required, and the tag must be numeric, or parsing throws. Items come
 * from "proparray", or from "prizearray" if that key is absent. An absent or empty array leaves
 * items null, which MPRecordActivity treats as an empty page.
 */
package com.bridetra.gamehall.ui.mypackage;

import com.bridetra.gamehall.netresponse.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordResult  extends BaseResult {

	private ArrayList<RecordItem> items = null;
	
	private int totalCount;
	
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<RecordItem> getItems() {
		return items;
	}
	
	public void setItems(ArrayList<RecordItem> items) {
		this.items = items;
	}
	
	public void fillFromJson(JSONObject json) throws JSONException {

		// "totalcnt" falls back to 0 when absent.
		totalCount = json.has("totalcnt") ? json.getInt("totalcnt") : 0;
		setErrorcode(json.getInt("errorcode"));
		setTag(json.getString("tag"));
		setErrormsg(json.getString("errormsg"));
		// The numeric tag is passed to each RecordItem to pick its keys; a non-numeric tag throws
		// NumberFormatException.
		int tag = Integer.valueOf(getTag());
		
		JSONArray propArray = null;

		if (json.has("proparray")) {
			propArray = json.getJSONArray("proparray");
		}else if (json.has("prizearray")) {
			propArray = json.getJSONArray("prizearray");
		}
		

		if (propArray != null && propArray.length() > 0) {

			// Created only for a non-empty array, so items stays null otherwise; filling the same
			// object again appends.
			if (items == null) {
				items = new ArrayList<RecordItem>();
			}
			for (int i=0; i<propArray.length(); i++) {
				JSONObject itemJson = propArray.getJSONObject(i);
				if (itemJson != null) {
					RecordItem item = RecordItem.fromJson(itemJson, tag);
					if (item != null) {
						items.add(item);
					}
				}
			}
		}
	}
	
	/**
	 * A null or empty string gives null instead of an object.
	 */
	public static RecordResult parse(String data) throws JSONException{
		RecordResult r = null;
		if (data != null && data.length() > 0) {
			r = new RecordResult();
			final JSONObject json = new JSONObject(data);
			if (json != null) {
				r.fillFromJson(json);
			}
		}
		return r;
	}
}
