/*
 * Turns a JSON response into a result that holds the common error fields and the props parsed from
 * its myprops array.
 */
package com.bridetra.gamehall.ui.mypackage;

import com.bridetra.gamehall.netresponse.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPropsResult extends BaseResult {
	private ArrayList<GameProp> props = null;
	
	public ArrayList<GameProp> getProps() {
		return props;
	}
	
	public static  MyPropsResult parse(JSONObject json) throws JSONException {
		MyPropsResult result = null;
		
		// A null json gives a null result, not an empty one.
		if (json != null) {
			result = new MyPropsResult();
			result.parseFields(json);
		}
		
		return result;
	}
	
	private void parseFields(JSONObject json) throws JSONException {
		if (props == null) {
			props = new ArrayList<GameProp>();
		}
		
		// errorcode, tag and errormsg are required; getInt and getString throw JSONException when
		// any of them is absent.
		setErrorcode(json.getInt("errorcode"));
		setTag(json.getString("tag"));
		setErrormsg(json.getString("errormsg"));
		
		if (json.has("myprops")) {
			JSONArray properties = json.getJSONArray("myprops");
			
			if (properties != null) {
				for (int i = 0 ; i < properties.length() ; i ++) {
					JSONObject property = properties.getJSONObject(i);
					if (property != null) {
						GameProp obj = GameProp.fromJson(property);
						// Entries for which GameProp.fromJson returns null are skipped, so the
						// list can be shorter than the array.
						if (obj != null) {
							props.add(obj);
						}
					}
				}
			}
		}
	}
}
