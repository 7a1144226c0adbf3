/*
 * Parsed reply of a mall buy. errorcode, tag and errormsg are required, so a missing one makes
 * parsing throw JSONException, while extend, kudou and propname are optional and default to null,
 * 0 and null.
 */
package com.bridetra.gamehall.ui.mall;

import com.bridetra.gamehall.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseResult extends BaseResult
{
    /**
     * Balance after the buy; MallActivity shows it and copies it into the session.
     */
    private int kudou = 0;
    /**
     * When this stays null, MallActivity shows the selected item's own name in the bought message.
     */
    private String propName = null;
    private String extend = null;

    public String getPropName()
    {
        return propName;
    }

    public void setPropName(String propName)
    {
        this.propName = propName;
    }

    public int getKudou()
    {
        return kudou;
    }

    public void setKudou(int kudou)
    {
        this.kudou = kudou;
    }

    public void setExtend(String extend)
    {
        this.extend = extend;
    }

    private void parseJson(JSONObject _json) throws JSONException
    {
        setErrorcode(_json.getInt("errorcode"));
        setTag(_json.getString("tag"));
        setErrormsg(_json.getString("errormsg"));
        setExtend(_json.has("extend") ? _json.getString("extend") : null);
        setKudou(_json.has("kudou") ? _json.getInt("kudou") : 0);
        setPropName(_json.has("propname") ? _json.getString("propname") : null);
    }

    /**
     * Returns null for a null or empty string; text that is not a JSON object makes the JSONObject
     * constructor throw JSONException.
     */
    public static PurchaseResult parse(String string) throws JSONException
    {
        PurchaseResult result = null;

        if (string != null && string.length() > 0)
        {
            JSONObject json = new JSONObject(string);
            if (json != null)
            {
                result = new PurchaseResult();
                result.parseJson(json);
            }
        }

        return result;
    }
}
