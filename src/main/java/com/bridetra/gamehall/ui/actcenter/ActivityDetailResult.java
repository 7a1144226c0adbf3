/*
 * Holds the parsed detail of one activity-center event. fromJson builds it from the raw reply
 * text. parseJson then fills the BaseResult error code, tag and message, plus the game, schedule,
 * rule and prize fields. It also asks the package manager whether the game package is installed.
 * ActivityDetail reads the result only through the getters.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.pm.PackageManager;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.netresponse.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailResult extends BaseResult {
    private String gameId = null;
    private String gameName = null;
    private String iconUrl = null;
    private String gameUrl = null;
    private int gameVersionCode = 0;
    private String gamePackage = null;
    private String topic = null;
    private String startTime = null;
    private String endTime = null;
    private String description = null;
    private String rule = null;
    private ArrayList<PrizeItem> prizes = null;
    private boolean installed = false;
    private String flag = null;
    private String gameAction = "";
    private String extraText = "";
    private boolean timeout = false;

    public boolean isTimeout() {
        return timeout;
    }

    public String getGameAction() {
        return gameAction;
    }

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getFlag() {
        return flag;
    }

    public String getGamePackage() {
        return gamePackage;
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getGameId() {
        return gameId;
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

    public String getDescription() {
        return description;
    }

    public String getRule() {
        return rule;
    }

    public ArrayList<PrizeItem> getPrizes() {
        return prizes;
    }

    public ActivityDetailResult() {
    }

    /**
     * Null or empty text yields null rather than an empty result; malformed JSON throws
     * JSONException from parseJson.
     */
    public static ActivityDetailResult fromJson(String json) throws JSONException {
        ActivityDetailResult result = null;
        if ((json != null) && (json.length() > 0)) {
            result = new ActivityDetailResult();
            result.parseJson(json);
        }
        return result;
    }

    /**
     * True only when the name is non-empty and the package manager finds it. NameNotFoundException
     * means not installed and is swallowed. GET_UNINSTALLED_PACKAGES also lets packages that were
     * removed but kept their data count as found.
     */
    public boolean isPackageInstalled(String packageName) {
        boolean isInstalled = false;
        if (packageName != null && packageName.length() > 0) {
            try {
                GameHallApplication context = GameHallApplication.getInstance();
                PackageManager pm = context.getPackageManager();
                int flags = PackageManager.GET_UNINSTALLED_PACKAGES;
                pm.getApplicationInfo(packageName, flags);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return isInstalled;
    }

    private void parseJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        if (obj != null) {
            // Missing envelope fields get defaults: errorcode 1, tag "401" (the tag
            // ActivityDetail.onNetSuccess checks) and an empty errormsg.
            int errCode = 1;
            if (obj.has("errorcode")) {
                errCode = obj.getInt("errorcode");
            }
            super.setErrorcode(errCode);
            String gameTag = "401";
            if (obj.has("tag")) {
                gameTag = obj.getString("tag");
            }
            super.setTag(gameTag);
            String errmsg = "";
            if (obj.has("errormsg")) {
                errmsg = obj.getString("errormsg");
            }
            super.setErrormsg(errmsg);
            // Each absent key leaves its string null; gameversioncode defaults to 0 and timeout to
            // false.
            gameId = obj.has("gmid") ? obj.getString("gmid") : null;
            gameName = obj.has("gmname") ? obj.getString("gmname") : null;
            iconUrl = obj.has("acticon") ? obj.getString("acticon") : null;
            gameUrl = obj.has("gmurl") ? obj.getString("gmurl") : null;
            gameVersionCode = obj.has("gameversioncode") ? obj
                    .getInt("gameversioncode") : 0;
            topic = obj.has("acttopic") ? obj.getString("acttopic") : null;
            startTime = obj.has("tmstart") ? obj.getString("tmstart") : null;
            endTime = obj.has("tmend") ? obj.getString("tmend") : null;
            description = obj.has("actdes") ? obj.getString("actdes") : null;
            rule = obj.has("actrule") ? obj.getString("actrule") : null;
            gamePackage = obj.has("gmpkg") ? obj.getString("gmpkg") : null;
            flag = obj.has("actflag") ? obj.getString("actflag") : null;
            gameAction = obj.has("gameaction") ? obj.getString("gameaction")
                    : null;
            timeout = obj.has("timeout") ? obj.getBoolean("timeout") : false;
            // Computed during parsing, so it reflects the device at the time of the reply.
            installed = isPackageInstalled(gamePackage);
            // prizes stays null when prizearray is missing or empty, and elements for which
            // PrizeItem.fromJson returns null are skipped. For example, a 3-object array yields a
            // list of 3.
            if (obj.has("prizearray")) {
                JSONArray arr = obj.getJSONArray("prizearray");
                if (arr != null && arr.length() > 0) {
                    prizes = new ArrayList<PrizeItem>();
                    PrizeItem item = null;
                    int i = 0;
                    while (i < arr.length()) {
                        final JSONObject element = arr.getJSONObject(i);
                        item = PrizeItem.fromJson(element);
                        if (item != null) {
                            prizes.add(item);
                        }
                        ++i;
                    }
                }
            }
        }
    }

    public String getExtraText() {
        return extraText;
    }
}
