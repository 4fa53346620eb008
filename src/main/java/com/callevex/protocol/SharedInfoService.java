package com.callevex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户是否同意了隐私协议
 */
public class SharedInfoService {
    private static final String KEY_AGREE = "isAgreeProtocol";
    private final SharedPreferences sp;

    private SharedInfoService(Context context) {
        sp = context.getSharedPreferences("protocol_info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return sp.getBoolean(KEY_AGREE, false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        sp.edit().putBoolean(KEY_AGREE, agree).apply();
    }
}
