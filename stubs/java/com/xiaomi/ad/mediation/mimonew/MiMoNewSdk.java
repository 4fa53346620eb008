/*
 * Stand-in for the MiMo ad SDK's set-up (the ad service itself is not rebuilt):
 * keeps the app id and answers success.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static final String TAG = "MiMoNewSdk";

    public static void setDebugLog(boolean debug) {
        Log.i(TAG, "setDebugLog " + debug);
    }

    public static void setStaging(boolean staging) {
        Log.i(TAG, "setStaging " + staging);
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i(TAG, "init appId=" + appId + " appName=" + appName);
        listener.onSuccess();
    }
}
