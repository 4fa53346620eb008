package com.zl.properties;

import android.app.Activity;

/**
 * 支付结果回调, 由游戏实现
 */
public interface ICall {
    void call(Activity act, boolean success, String code, int amount, String s1, String s2, String s3, String msg);
}
