package com.ly.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的下载: 子线程下载, 主线程回调
 */
public class HttpUtils {
    private static HttpUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public Request get(String url) {
        return new Request(url);
    }

    public class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void enqueue(final Callback callback) {
            if (callback.onCache()) {
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        if (conn.getResponseCode() != 200) {
                            fail(callback, "code=" + conn.getResponseCode());
                            return;
                        }
                        final long total = conn.getContentLength();
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            final long current = out.size();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoding(total, current);
                                }
                            });
                        }
                        in.close();
                        conn.disconnect();
                        final byte[] data = out.toByteArray();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(data);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, e.toString());
                    }
                }
            }.start();
        }
    }

    private void fail(final Callback callback, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }

    public interface Callback {
        /**
         * 有缓存时直接回调并返回true, 不再下载
         */
        boolean onCache();

        void onLoding(long total, long current);

        void onResponse(byte[] data);

        void onFail(String msg);
    }
}
