/*
 * Holds one prize of an activity, parsed by fromJson from a prize-array element. The id, icon URL
 * and name are read when present and left null otherwise; a null object yields a null item.
 */
package com.bridetra.gamehall.ui.actcenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeItem {
    private String prizeId = null;
    private String iconUrl = null;
    private String prizeName = null;

    public String getPrizeId() {
        return prizeId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    private void parseFrom(JSONObject obj) throws JSONException {
        if (obj != null) {
            prizeId = (obj.has("prizeid") ? obj.getString("prizeid") : null);
            iconUrl = (obj.has("prizeicon") ? obj.getString("prizeicon")
                    : null);
            prizeName = (obj.has("prizename") ? obj.getString("prizename")
                    : null);
        }
    }

    public PrizeItem() {
    }

    /**
     * ActivityDetailResult.parseJson drops null results, so only parsed items reach the prize
     * list.
     */
    public static PrizeItem fromJson(JSONObject obj) throws JSONException {
        PrizeItem item = null;
        if (obj != null) {
            item = new PrizeItem();
            item.parseFrom(obj);
        }
        return item;
    }
}
