/*
 * Stand-in for one MiMo native ad (see MMAdFeed): its texts, its image and the wiring of its views.
 */
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String adId;
    private final List<MMAdImage> images = new ArrayList<>();
    private final List<View> registered = new ArrayList<>();

    MMFeedAd(String adId, String imageUrl) {
        this.adId = adId;
        if (imageUrl != null) {
            images.add(new MMAdImage(imageUrl));
        }
    }

    public String getTitle() {
        return "广告 " + adId;
    }

    public String getDescription() {
        return "广告位 " + adId + " 的推荐内容";
    }

    public String getCTAText() {
        return "查看详情";
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void registerView(Activity activity, ViewGroup container, View customView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, Object videoListener) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
            registered.add(view);
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }
}
