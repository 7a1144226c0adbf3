/*
 * Parses a JSON string into the common error fields plus a used flag and an optional prop flag id.
 */
package com.bridetra.gamehall.ui.mypackage;

import com.bridetra.gamehall.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PropUsedResult extends BaseResult {
    private boolean used = false;
    private String propFlagId = null;
    
    public String getPropFlagId() {
    	return propFlagId;
    }
    
    public void setPropFlagId(String id) {
    	this.propFlagId = id;
    }
    
    public boolean isUsed() {
    	return used;
    }
    
    public void setUsed(boolean b) {
    	used = b;
    }
    
    public static PropUsedResult parse(String content) throws JSONException {
    	PropUsedResult obj = null;
    	
    	if (content != null) {
    		JSONObject json = new JSONObject(content);
    		if (json != null) {
    			// A reply without an isused key yields null, so callers get null both for null
    			// input and for a reply that lacks the flag.
    			if (json.has("isused")) {
    				obj = new PropUsedResult();
    				
    				// Once isused is present, the error fields are required; a missing one throws
    				// JSONException.
    				obj.setErrorcode(json.getInt("errorcode"));
    				obj.setTag(json.getString("tag"));
    				obj.setErrormsg(json.getString("errormsg"));
    				obj.setUsed(json.has("isused")?json.getBoolean("isused"):false);
    				// A missing propflagid leaves the id null.
    				obj.setPropFlagId(json.has("propflagid")?json.getString("propflagid"):null);
    			}
    		}
    	}
    	
    	return obj;
    }
}
