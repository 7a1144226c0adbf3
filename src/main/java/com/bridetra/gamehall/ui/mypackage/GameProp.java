/*
 * Holds one game prop parsed from a JSON object, plus a mutable used flag and list position.
 * Callers build it through fromJson, which creates an empty instance and lets fillFromJson
 * overwrite every field except index. After that only used and index can change, through their
 * setters; all other fields are read-only.
 */
package com.bridetra.gamehall.ui.mypackage;

import org.json.JSONException;
import org.json.JSONObject;

public class GameProp {
    /**
     * 道具ID
     */
    private String propId;
    /**
     * 道具名称
     */
    private String propName;
    /**
     * 道具类型
     */
    private int propType;
    /**
     * 道具图标URL
     */
    private String propIcon;
    /**
     * 道具描述
     */
    private String propDesc;
    /**
     * 道具是否已使用
     */
    private boolean used = false;
    /**
     * 标记
     */
    private String propFlag;

    /**
     * Defaults to 1 and stays 1 after parsing when the JSON has no "count" key.
     */
    private int count = 1;

    private String gameAction = "";

    private String gmName = null;

    private String gmId = "";

    /**
     * 道具标记ID
     */
    private String propFlagId;
    private String storeId;
    /**
     * 游戏包名
     */
    private String gamePkg;
    /**
     * 游戏地址
     */
    private String gmUrl;
    /**
     * 游戏版本号
     */
    private int gameVersionCode;

    /**
     * -1 until setIndex is called; parsing never sets it.
     */
    private int index = -1;

    public int getCount() {
        return count;
    }

    public String getPropFlagId() {
        return propFlagId;
    }

    public String getGmName() {
        return gmName;
    }

    public String getGameAction() {
        return gameAction;
    }

    public GameProp() {

    }

    /**
     * Returns null for a null argument rather than an empty prop. Otherwise it throws
     * JSONException when a key is present but its value can't be read as the requested type.
     */
    public static GameProp fromJson(JSONObject json) throws JSONException {
        GameProp result = null;
        if(null!=json) {
            result = new GameProp();
            result.fillFromJson(json);
        }
        return result;
    }
    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public String getGamePkg() {
        return gamePkg;
    }



    public String getPropFlag() {
        return propFlag;
    }

    public String getGmUrl() {
        return gmUrl;
    }

    public String getGmId() {
        return gmId;
    }

    /**
     * Each key is read only if present, so absent keys take fixed defaults: null for most strings,
     * -1 for propType, false for used, 0 for gameVersionCode, 1 for count and "" for storeId. This
     * overwrites the "" initializers of gameAction and gmId with null when their keys are missing.
     * Only a default-constructed instance keeps those empty strings.
     */
    private void fillFromJson(JSONObject json) throws JSONException {
        propId = json.has("propid") ? json.getString("propid") : null;
        propName = json.has("propname") ? json.getString("propname") : null;
        propIcon = json.has("propicon") ? json.getString("propicon") : null;
        propDesc = json.has("propdes") ? json.getString("propdes") : null;
        propType = json.has("proptype") ? json.getInt("proptype") : -1;
        used = json.has("isused") ? json.getBoolean("isused") : false;
        propFlag = json.has("propflag") ? json.getString("propflag") : null;
        gamePkg = json.has("gmpkg") ? json.getString("gmpkg") : null;
        gmUrl = json.has("gmurl") ? json.getString("gmurl") : null;
        gameVersionCode = json.has("gameversioncode") ? json.getInt("gameversioncode") : 0;
        gameAction = json.has("gameaction") ? json.getString("gameaction") : null;
        gmName = json.has("gmname") ? json.getString("gmname") : null;
        gmId = json.has("gmid") ? json.getString("gmid") : null;

        propFlagId = json.has("propflagid") ? json.getString("propflagid") : null;

        count = json.has("count") ? json.getInt("count") : 1;

        storeId = json.has("storeid") ? json.getString("storeid") : "" ;
    }

    
    public boolean isUsed() {
        return used;
    }

    
    public void setUsed(boolean used) {
        this.used = used;
    }

    
    public String getPropId() {
        return propId;
    }

    
    public String getPropName() {
        return propName;
    }

    
    public int getPropType() {
        return propType;
    }

    
    public String getPropIcon() {
        return propIcon;
    }

    
    public String getPropDesc() {
        return propDesc;
    }

    
    public String getStoreId() {
        return storeId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
