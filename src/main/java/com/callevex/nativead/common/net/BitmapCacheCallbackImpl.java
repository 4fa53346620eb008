package com.callevex.nativead.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.ly.http.HttpUtils;

/**
 * 下载图片, 按需要的宽高采样解码, 以url缓存在内存中
 */
public abstract class BitmapCacheCallbackImpl implements HttpUtils.Callback {
    private static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private final String url;
    private final int width;
    private final int height;

    public BitmapCacheCallbackImpl(Context context, String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public abstract void onSuccess(Bitmap bitmap);

    @Override
    public boolean onCache() {
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            return false;
        }
        onSuccess(bitmap);
        return true;
    }

    @Override
    public void onResponse(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            onFail("decode failed: " + url);
            return;
        }
        cache.put(url, bitmap);
        onSuccess(bitmap);
    }
}
