/*
 * Parses the activity-list reply. fromJsonString wraps the text in a JSONObject, and parseBody
 * reads the total count, the BaseResult fields and the activity array into ActivityItem objects.
 */
package com.bridetra.gamehall.ui.actcenter;

import com.bridetra.gamehall.netresponse.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListResult extends BaseResult {
    private int totalCount = 0;
    private ArrayList<ActivityItem> activities = null;

    public ActivityListResult() {

    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<ActivityItem> getActivities() {
        return activities;
    }

    private void parseBody(final JSONObject envelope) throws JSONException {
        this.totalCount = envelope.has("totalcnt") ? envelope.getInt("totalcnt")
                : 0;
        // errorcode, tag and errormsg are required: a missing key makes getInt/getString throw
        // JSONException, unlike totalcnt, which defaults to 0.
        super.setErrorcode(envelope.getInt("errorcode"));
        super.setTag(envelope.getString("tag"));
        super.setErrormsg(envelope.getString("errormsg"));
        // activities remains null when actarray is missing or empty.
        if (envelope.has("actarray")) {
            JSONArray arr = envelope.getJSONArray("actarray");
            if (arr != null && arr.length() > 0) {
                activities = new ArrayList<ActivityItem>();
                for (int i = 0; i < arr.length(); i++) {
                    final JSONObject element = arr.getJSONObject(i);
                    if (element != null) {
                        ActivityItem item = ActivityItem.fromJson(element);
                        if (item != null) {
                            activities.add(item);
                        }
                    }
                }
            }
        }
    }

    public static ActivityListResult fromJsonString(final String json)
            throws JSONException {
        ActivityListResult res = null;
        JSONObject envelope = null;
        // Null or empty text returns null without parsing.
        if ((json != null) && (json.length() > 0)) {
            envelope = new JSONObject(json);
            if (envelope != null) {
                res = new ActivityListResult();
                res.parseBody(envelope);
            }
        }
        return res;
    }
}
