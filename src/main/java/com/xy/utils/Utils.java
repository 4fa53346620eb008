package com.xy.utils;

import android.os.SystemClock;

public class Utils {
    private static long lastClickTime;

    /**
     * 一秒内再次点击返回true
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && time - lastClickTime < 1000;
        lastClickTime = time;
        return fast;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
