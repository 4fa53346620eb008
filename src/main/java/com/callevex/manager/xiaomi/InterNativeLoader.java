/*
 * Loads one feed ad through MMAdFeed and shows it as a full-screen overlay, built from the
 * native_intert layout, on top of the activity's content. setInterstShow stores a list of
 * placement ids and starts setInterstNatives, which first tears down any previous ad with destroy,
 * picks the next id in rotation, records a request and loads. On success setIntertView inflates
 * and binds the view, registers it with the ad and adds it to the activity. On a load failure it
 * retries the next id until errornum reaches the list size, or, with no list, calls
 * SdkManager.showSpot while errornum is below 3.
 */
package com.callevex.manager.xiaomi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.http.HttpUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

public class InterNativeLoader {

    /**
     * Single shared instance: getInstance creates it on the first call with that Activity, and
     * later calls return it unchanged whatever Activity they pass.
     */
    private static InterNativeLoader nativeLoader;

    private Activity activity;
    private View intertview;
    private MMAdFeed mmAdFeed;
    private MMFeedAd mmFeedAd;
    /**
     * Placement ids used in rotation; an empty list means the id configured for the xiaomi model
     * is used instead.
     */
    private List<String> mlist = new ArrayList<>();
    /**
     * Counts the ids taken from mlist and is never reset, so the rotation continues across calls
     * and across new lists.
     */
    private int num;
    /**
     * Consecutive load failures; reset to 0 on a successful load and compared against the list
     * size, or against 3, to stop retrying.
     */
    private int errornum;
    private String nativeid;

    public InterNativeLoader(Activity activity) {
        this.activity = activity;
    }

    public static InterNativeLoader getInstance(Activity ac) {
        if (nativeLoader == null) {
            nativeLoader = new InterNativeLoader(ac);
        }
        return nativeLoader;
    }

    /**
     * 原生插屏对外接口
     *
     * @param list 传进来的id数组
     */
    public void setInterstShow(List<String> list) {
        // Keeps the caller's list object itself, so later changes to it affect the rotation; the
        // next index is num modulo the new size.
        mlist = list;
        setInterstNatives();
    }

    private void setInterstNatives() {
        // Removes any ad and overlay still present before loading a new one, so at most one
        // overlay from this loader is on screen.
        destroy();
        if (mlist.size() > 0) {//同用一组id轮用
            // Round-robin pick: with three ids and num at 4, index 4 % 3 = 1 is used and num
            // becomes 5.
            nativeid = mlist.get(num % mlist.size());
            num++;
        } else {
            nativeid = Configure.getIdModel("xiaomi").getNativeid();
        }
        mmAdFeed = new MMAdFeed(activity, nativeid); // 传入Activity/location ID
        mmAdFeed.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        // The request is recorded locally and through AdReqUtils before loading, so later fail,
        // show and click records can be set against it.
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.request, AdType.unknown);

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // A null or empty result is ignored: no view, no failure record, and errornum
                // keeps its value.
                if (ads != null && ads.size() > 0) {
                    errornum = 0;
                    mmFeedAd = ads.get(0);
                    setIntertView();

                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                Log.e("========", "原生广告" + adError.toString());
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
                errornum++;

                // State is cleared before any retry; each retry goes back through
                // setInterstNatives, which takes the next id. Example with two ids that both fail:
                // errornum 1 retries, errornum 2 equals the size and stops.
                InterNativeLoader.this.destroy();
                if (mlist.size() > 0) {
                    if (errornum < mlist.size()) {
                        InterNativeLoader.this.setInterstNatives();
                    }
                } else {
                    if (errornum < 3) {//未配置id组时,最多请求三次
                        // Without an id list the retry goes through SdkManager.showSpot; errornum
                        // is not reset on failure, so the third consecutive failure ends the
                        // retries.
                        SdkManager.getInstance().showSpot();
                    }
                }
            }
        });
    }

    private void setIntertView() {
        // Returns quietly if destroy has already cleared the ad.
        if (mmFeedAd == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The layout and each view id are looked up by name at runtime through Utils, so
        // native_intert and every id name used below must exist in the app's resources.
        intertview = LayoutInflater.from(activity).inflate(Utils.getLayoutId(activity, "native_intert"), null);

        ViewGroup native_interst_lay = intertview.findViewById(Utils.getfindId(activity, "native_interst_lay"));
        ViewGroup native_interst_laybrg = intertview.findViewById(Utils.getfindId(activity, "native_interst_laybrg"));
        TextView native_interst_title = intertview.findViewById(Utils.getfindId(activity, "native_interst_title"));
        ImageView native_interst_cancel = intertview.findViewById(Utils.getfindId(activity, "native_interst_cancel"));
        ImageView native_interst_img = intertview.findViewById(Utils.getfindId(activity, "native_interst_img"));
        TextView native_interst_desc = intertview.findViewById(Utils.getfindId(activity, "native_interst_desc"));
        TextView native_interst_ad = intertview.findViewById(Utils.getfindId(activity, "native_interst_ad"));
        LinearLayout native_interst_btnlay = intertview.findViewById(Utils.getfindId(activity, "native_interst_btnlay"));
        TextView native_interst_btn = intertview.findViewById(Utils.getfindId(activity, "native_interst_btn"));

        // A null or empty title is replaced by the fixed placeholder text.
        native_interst_title.setText(mmFeedAd.getTitle() == null || "".equals(mmFeedAd.getTitle()) ? "标题" : mmFeedAd.getTitle());
        native_interst_desc.setText(mmFeedAd.getDescription());
        native_interst_btn.setText(mmFeedAd.getCTAText());

        if (mmFeedAd.getImageList() != null && mmFeedAd.getImageList().size() > 0) {
            MMAdImage image = mmFeedAd.getImageList().get(0);
            // Only the first image is fetched, asynchronously; the overlay is added before it
            // arrives, onSuccess fills the ImageView, and onFail leaves it empty.
            HttpUtils.getInstance().get(image.getUrl()).enqueue(new BitmapCacheCallbackImpl(activity, image.getUrl(), 50, 50) {
                @Override
                public void onFail(String msg) {
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    native_interst_img.setImageBitmap(bitmap);
                }

                @Override
                public void onLoding(long total, long current) {

                }
            });
        }

        // Closing runs destroy, which also releases the ad, so a closed ad cannot be shown again;
        // a new one needs another setInterstShow call.
        native_interst_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });

        // The background container is registered as the clickable area and the button as the
        // call-to-action view; clicks on them reach onAdClicked, which records them.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(native_interst_laybrg);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(native_interst_btn);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mmFeedAd.registerView(activity, native_interst_lay, native_interst_laybrg, clickViews, creativeViews, adParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd ad) {
            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError adError) {
            }

            @Override
            public void onAdClicked(MMFeedAd ad) {
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.onclick, AdType.unknown);
            }
        }, null);

        // The overlay fills the content area; destroy later removes it through its parent. The
        // show is recorded here, as soon as the view is added, not in onAdShown.
        activity.addContentView(intertview, params);
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.show);
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.show, AdType.unknown);
    }

    public void destroy() {
        // Each step checks for null first, so calling destroy again, or before any load, does
        // nothing extra.
        if (mmFeedAd != null) {
            mmFeedAd.destroy();
            mmFeedAd = null;
        }
        // The feed loader is only dropped; setInterstNatives creates a new one on the next load.
        mmAdFeed = null;
        if (intertview != null) {
            ViewGroup mFeedContainer = (ViewGroup) intertview.getParent();
            if (mFeedContainer != null) {
                mFeedContainer.removeView(intertview);
            }
        }
        intertview = null;
    }
}
