package com.callevex.manager.xiaomi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 小米模板banner
 */
public class BannerLoader {
    private static BannerLoader instance;
    private View bannerView;

    public static BannerLoader getInstance(Activity activity) {
        if (instance == null) {
            instance = new BannerLoader();
        }
        return instance;
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
