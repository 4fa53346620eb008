/* Stand-in for the MiMo ad SDK (see mimonew.MiMoNewSdk). */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
