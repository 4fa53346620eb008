package com.callevex.util;

import org.json.JSONObject;

public class MyJsonUtil {

    public static int toInt(JSONObject jo, String key) {
        return toInt(jo, key, 0);
    }

    public static int toInt(JSONObject jo, String key, int def) {
        return jo.optInt(key, def);
    }

    public static String toVString(JSONObject jo, String key) {
        return jo.optString(key, "");
    }
}
