/*
 * Reads int and String fields from a JSONObject through one shared instance, falling back to 0 or
 * an empty string when the object or key is null or the key is absent.
 */
package com.bridetra.gamehall.netparser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSONObject对象的通用工具类，当key不存在时返回默认值
 */
public class JsonFieldReader {
    private static JsonFieldReader instance = null;

    /**
     * Created on the first call and returned on every later one; the private constructor makes
     * this the only way to get an instance.
     */
    public static JsonFieldReader getInstance() {
        if (instance == null) {
            instance = new JsonFieldReader();
        }
        return instance;
    }

    private JsonFieldReader() {
    }

    /**
     * 获取int类型的值
     */
    public int getIntField(JSONObject jsonObject, String key) throws JSONException {
        int value = 0;
        // A present key whose value cannot be read as the requested type still throws
        // JSONException to the caller.
        if (jsonObject != null && key != null && jsonObject.has(key)) {
            value = jsonObject.getInt(key);
        }
        return value;
    }

    /**
     * 获取String类型的值
     */
    public String getStringField(JSONObject jsonObject, String key) throws JSONException {
        String value = "";
        if (jsonObject != null && key != null && jsonObject.has(key)) {
            value = jsonObject.getString(key);
        }
        return value;
    }

}
