/*
 * Stand-in for the Xiaomi game SDK (sign-in and billing), which is not served by any registry.
 * Login succeeds once the user agreed to the privacy protocol; pay answers unpaid (-18004) unless
 * a test sets another result; exit answers 10001 (the player confirmed).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance = new MiCommplatform();
    private boolean agreed;
    private boolean login;
    private int payResult = -18004;

    public static void setNeedCheckPayment(boolean need) {
        Log.i(TAG, "setNeedCheckPayment " + need);
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        instance = new MiCommplatform();
        Log.i(TAG, "Init appId=" + info.getAppId() + " appKey=" + info.getAppKey());
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        login = agreed;
        listener.finishLoginProcess(login ? 0 : -102, login ? new MiAccountInfo() : null);
    }

    public boolean isMiAccountLogin() {
        return login;
    }

    /**
     * Only a test sets the answer of the next payments.
     */
    public void setPayResult(int code) {
        payResult = code;
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + info.getCpUserInfo() + " amount=" + info.getAmount());
        listener.finishPayProcess(login ? payResult : -102);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void onMainActivityDestory() {
        Log.i(TAG, "onMainActivityDestory");
    }
}
