/*
 * Parses a mall product-list response string into the base result fields and an optional list of
 * MallPropItem. parse builds the JSON object and hands it to parseJson. parseJson fills the error
 * code, tag and message, then converts each entry of proparray.
 */
package com.bridetra.gamehall.ui.mall;

import com.bridetra.gamehall.netresponse.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallPropsResult extends BaseResult {

    private ArrayList<MallPropItem> props = null;

    public ArrayList<MallPropItem> getProps() {
        return this.props;
    }

    private void parseJson(JSONObject json) throws JSONException {
        // errorcode, tag and errormsg are required; if any is missing, JSONException propagates
        // out of parse.
        setErrorcode(json.getInt("errorcode"));
        setTag(json.getString("tag"));
        setErrormsg(json.getString("errormsg"));
        if (json.has("proparray")) {
            JSONArray array = json.getJSONArray("proparray");
            // props stays null when proparray is absent or empty, so getProps can return null
            // rather than an empty list.
            if ((array != null) && (array.length() > 0)) {
                this.props = new ArrayList<MallPropItem>();
                for (int i = 0; i < array.length(); i++) {
                    // Throws JSONException if an array element is not an object, which stops the
                    // whole parse.
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        MallPropItem prop = MallPropItem.fromJson(obj);
                        this.props.add(prop);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null or empty string; text that is not a JSON object throws.
     */
    public static MallPropsResult parse(String json) throws JSONException {
        MallPropsResult result = null;
        if ((json != null) && (json.length() > 0)) {
            JSONObject obj = new JSONObject(json);
            if (obj != null) {
                result = new MallPropsResult();
                result.parseJson(obj);
            }
        }
        return result;
    }
}
