/*
 * Stand-in for the MiMo ad SDK's native (feed) ads; the ad service itself is not rebuilt.
 * An empty ad id loads an error; any other id loads the asked number of ads on the main thread.
 * The ads carry no image unless a test sets the image url.
 */
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private static String imageUrl;
    private final Activity activity;
    private final String adId;

    public MMAdFeed(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public static void setImageUrl(String url) {
        imageUrl = url;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adId == null || adId.equals("")) {
                    listener.onFeedAdLoadError(new MMAdError(-100, "empty ad id"));
                    return;
                }
                List<MMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < config.adCount; i++) {
                    ads.add(new MMFeedAd(adId, imageUrl));
                }
                listener.onFeedAdLoaded(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }
}
