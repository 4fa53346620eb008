package com.callevex.util;

import android.content.Context;

import com.xy.floatview.FloatUtils;

public class Utils {

    public static int getId(Context context, String type, String name) {
        return FloatUtils.getId(context, name, type);
    }

    public static int getStringId(Context context, String name) {
        return getId(context, "string", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, "layout", name);
    }

    public static int getfindId(Context context, String name) {
        return getId(context, "id", name);
    }

    /**
     * 按设计图宽度(如360)适配到屏幕宽度的像素
     */
    public static int dpAdapt(Context context, int size, int designWidth) {
        return size * context.getResources().getDisplayMetrics().widthPixels / designWidth;
    }
}
