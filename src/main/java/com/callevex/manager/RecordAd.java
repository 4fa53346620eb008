package com.callevex.manager;

import android.app.Activity;
import android.util.Log;

import com.xy.utils.SpUtils;

/**
 * 统计每种广告的请求, 展示, 点击和失败次数
 */
public class RecordAd {
    public enum Type {Banner, SpotNat}

    public enum Action {req, show, click, fail}

    public static void record(Activity activity, Type type, Action action) {
        String key = "record_" + type.name() + "_" + action.name();
        int count = SpUtils.getInt(activity, key) + 1;
        SpUtils.put(activity, key, count);
        Log.i("RecordAd", key + "=" + count);
    }
}
