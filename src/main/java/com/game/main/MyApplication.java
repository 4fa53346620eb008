package com.game.main;

import android.app.Application;
import android.content.Context;

import com.xy.httpreq.HttpjsonUtils;

public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        mContext = this;
        super.onCreate();
        //读取缓存的在线参数, 到期或没有时请求接口
        HttpjsonUtils.getInstance().gethttp();
    }
}
