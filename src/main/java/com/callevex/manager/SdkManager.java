package com.callevex.manager;

import android.app.Activity;
import android.util.Log;

import com.callevex.manager.xiaomi.BannerLoader;
import com.callevex.manager.xiaomi.BannerNativeLoader;
import com.callevex.manager.xiaomi.InterNativeLoader;

import java.util.ArrayList;

/**
 * 广告入口: 原生banner和原生插屏
 */
public class SdkManager {
    private static SdkManager instance;
    private Activity activity;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void showBanner() {
        BannerNativeLoader.getInstance(activity).setBannerShow(new ArrayList<String>());
    }

    public void closeBanner() {
        BannerLoader.getInstance(activity).destroy();
        BannerNativeLoader.getInstance(activity).destroy();
    }

    public void showSpot() {
        InterNativeLoader.getInstance(activity).setInterstShow(new ArrayList<String>());
    }

    public void showSpot(String location) {
        Log.i("SdkManager", "showSpot:" + location);
        showSpot();
    }
}
