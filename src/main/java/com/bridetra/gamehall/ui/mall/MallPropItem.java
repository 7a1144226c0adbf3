/*
 * Plain data holder for one mall product, built from a server JSON object by fromJson. It carries
 * the display fields used by MallManager.bindItem (id, name, icon URL, price, sold-out flag) plus
 * the related game's package, id, name, URL, version code and action.
 */
package com.bridetra.gamehall.ui.mall;

import org.json.JSONException;
import org.json.JSONObject;

public class MallPropItem {
    private String propId = null;
    private String propName = null;
    private String propIcon = null;
    /**
     * Price, shown in the product grid after formatCount shortens it.
     */
    private int kudou = 0;
    private int propType = 0;
    private String extend = null;
    private String propDesc = null;
    private boolean isOut = false;
    private String gmPkg = null;
    private String gmId = null;
    private int gameVersionCode = 0;
    private String gmName = null;
    private String gmUrl = null;
    /**
     * Defaults to an empty string, unlike the other text fields, which default to null.
     */
    private String gameAction = "";

    public String getGameAction() {
        return gameAction;
    }

    public void setGameAction(String gameAction) {
        this.gameAction = gameAction;
    }

    public String getGmUrl() {
        return gmUrl;
    }

    public void setGmUrl(String gmUrl) {
        this.gmUrl = gmUrl;
    }

    public String getGmId() {
        return gmId;
    }

    public void setGmId(String gmId) {
        this.gmId = gmId;
    }

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(int gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setGmName(String gmName) {
        this.gmName = gmName;
    }

    public String getGmPkg() {
        return gmPkg;
    }

    public void setGmPkg(String gmPkg) {
        this.gmPkg = gmPkg;
    }

    /**
     * True when the product is sold out; bindItem then disables the buy button.
     */
    public boolean isOut() {
        return isOut;
    }

    public void setIsOut(boolean value) {
        isOut = value;
    }

    public int getPropType() {
        return propType;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    public String getPropDesc() {
        return propDesc;
    }

    public void setPropDesc(String propDesc) {
        this.propDesc = propDesc;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropIcon() {
        return propIcon;
    }

    public void setPropIcon(String propIcon) {
        this.propIcon = propIcon;
    }

    public int getKudou() {
        return kudou;
    }

    public void setKudou(int kudou) {
        this.kudou = kudou;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * A null object gives a null item. Each key is optional: when it is missing, the matching
     * default is used (null, 0, false, or "" for gameaction). A key that is present but whose
     * value cannot be converted to the asked type throws JSONException, and the half-built item is
     * discarded. For example {"propid":"7","kudou":50000} yields id "7", price 50000 and every
     * other field at its default.
     */
    public static MallPropItem fromJson(JSONObject obj) throws JSONException {
        MallPropItem item = null;
        if (obj != null) {
            item = new MallPropItem();
            item.setPropId(obj.has("propid") ? obj.getString("propid") : null);
            item.setPropName(obj.has("propname") ? obj.getString("propname") : null);
            item.setPropIcon(obj.has("propicon") ? obj.getString("propicon") : null);
            item.setPropDesc(obj.has("propdes") ? obj.getString("propdes") : null);
            item.setKudou(obj.has("kudou") ? obj.getInt("kudou") : 0);
            item.setPropType(obj.has("proptype") ? obj.getInt("proptype") : 0);
            item.setExtend(obj.has("extend") ? obj.getString("extend") : null);
            item.setIsOut(obj.has("isout") ? obj.getBoolean("isout") : false);
            item.setGmPkg(obj.has("gmpkg") ? obj.getString("gmpkg") : null);
            item.setGmId(obj.has("gmid") ? obj.getString("gmid") : null);
            item.setGmName(obj.has("gmname") ? obj.getString("gmname") : null);
            item.setGmUrl(obj.has("gmurl") ? obj.getString("gmurl") : null);
            item.setGameVersionCode(obj.has("gameversioncode") ? obj.getInt("gameversioncode") : 0);
            item.setGameAction(obj.has("gameaction") ? obj.getString("gameaction") : "");
        }
        return item;
    }
}
