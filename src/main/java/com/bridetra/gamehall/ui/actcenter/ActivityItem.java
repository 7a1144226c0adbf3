/*
 * Holds one entry of the activity list, built by fromJson from a JSON object. Missing keys leave
 * strings null, except acturl, which becomes empty, and timeout defaults to false.
 * ActivityListResult creates one per element of its activity array.
 */
package com.bridetra.gamehall.ui.actcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityItem {
    private String actId = null;
    private String gameId = null;
    private String gameName = null;
    private String iconUrl = null;
    private String topic = null;
    private String startTime = null;
    private String endTime = null;
    private String actUrl = null;
    private boolean timeout = false;

    public boolean isTimeout() {
        return timeout;
    }

    public String getActId() {
        return actId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTopic() {
        return topic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    private void parseFrom(final JSONObject obj) throws JSONException {
        this.actId = (obj.has("actid") ? obj.getString("actid") : null);
        this.gameId = (obj.has("gmid") ? obj.getString("gmid") : null);
        this.gameName = (obj.has("gmname") ? obj.getString("gmname") : null);
        this.iconUrl = (obj.has("acticon") ? obj.getString("acticon") : null);
        this.topic = (obj.has("acttopic") ? obj.getString("acttopic") : null);
        this.startTime = (obj.has("tmstart") ? obj.getString("tmstart") : null);
        this.endTime = (obj.has("tmend") ? obj.getString("tmend") : null);
        this.timeout = obj.has("timeout") ? obj.getBoolean("timeout") : false;
        // Unlike the other strings, a missing acturl gives "" rather than null.
        this.actUrl = (obj.has("acturl") ? obj.getString("acturl") : "");
    }

    /**
     * A null object yields null instead of an empty item.
     */
    public static ActivityItem fromJson(JSONObject obj) throws JSONException {
        ActivityItem res = null;
        if (obj != null) {
            res = new ActivityItem();
            res.parseFrom(obj);
        }
        return res;
    }

    public ActivityItem() {
    }

    public String getActUrl() {
        return actUrl;
    }
}
