package com.zalreto.tandou.app.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Tells what kind of JSON a server answer holds before it is parsed.
 */
public class JsonUtil {

    public enum JsonType {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    /**
     * An empty text, a bare value or text that is not JSON gives JSON_TYPE_ERROR.
     */
    public static JsonType getJsonType(String str) {
        if (TextUtils.isEmpty(str)) {
            return JsonType.JSON_TYPE_ERROR;
        }
        try {
            Object value = new JSONTokener(str).nextValue();
            if (value instanceof JSONObject) {
                return JsonType.JSON_TYPE_OBJECT;
            }
            if (value instanceof JSONArray) {
                return JsonType.JSON_TYPE_ARRAY;
            }
        } catch (JSONException e) {
            // not JSON
        }
        return JsonType.JSON_TYPE_ERROR;
    }
}
