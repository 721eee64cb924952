/*
 * Typed lookups into a page's JSON params that give back the caller's default when the object is
 * null, the key is absent or holds JSON null. The key getters share that check in missing;
 * getObjectAt does the same for an array index.
 */
package com.belnedex.tools.util.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a page's params: a null object, a missing key or a JSON null gives the default.
 */
public class JsonArgs {

    private static boolean missing(JSONObject object, String key) {
        return object == null || object.isNull(key);
    }

    public static String getString(JSONObject object, String key, String def) {
        // isNull is also true for absent keys, so optString only sees present values and turns
        // them into text: a number 5 comes back as "5".
        return missing(object, key) ? def : object.optString(key, def);
    }

    public static int getInt(JSONObject object, String key, int def) {
        return missing(object, key) ? def : object.optInt(key, def);
    }

    public static double getDouble(JSONObject object, String key, double def) {
        return missing(object, key) ? def : object.optDouble(key, def);
    }

    public static JSONObject getJsonObject(JSONObject object, String key, JSONObject def) {
        // optJSONObject gives null for a value of another type, so a string under the key also
        // ends in the default.
        JSONObject value = missing(object, key) ? null : object.optJSONObject(key);
        return value == null ? def : value;
    }

    public static JSONArray getArray(JSONObject object, String key, JSONArray def) {
        JSONArray value = missing(object, key) ? null : object.optJSONArray(key);
        return value == null ? def : value;
    }

    public static JSONObject getObjectAt(JSONArray array, int index, JSONObject def) {
        JSONObject value = array == null ? null : array.optJSONObject(index);
        return value == null ? def : value;
    }
}
