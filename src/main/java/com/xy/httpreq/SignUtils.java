package com.xy.httpreq;

import java.util.Random;

public class SignUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random random = new Random();

    /**
     * 随机字符串(字母和数字)
     */
    public static String getNonceStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 当前时间(秒)
     */
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }
}
