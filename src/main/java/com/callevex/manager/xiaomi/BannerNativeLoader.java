package com.callevex.manager.xiaomi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class BannerNativeLoader {
	private static BannerNativeLoader nativeLoader;
	private MMAdFeed mmAdFeed;
	private Activity activity;
	private MMFeedAd mmFeedAd;
	private View bannerview;
	Handler handler = new Handler();
	private String nativeid;
	private int bannernum;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setBannerNative();
		}
	};

	public BannerNativeLoader(Activity activity) {
		this.activity = activity;
	}

	public static BannerNativeLoader getInstance(Activity activity) {
		if (nativeLoader == null) {
			nativeLoader = new BannerNativeLoader(activity);
		}
		return nativeLoader;
	}

	private List<String> bannerlist = new ArrayList<String>();
	public void setBannerShow(List<String> bannerlist) {
		this.bannerlist = bannerlist;
		BannerLoader.getInstance(activity).destroy();
		if(this.bannerlist.size() > 0) {
			nativeid = this.bannerlist.get(bannernum%this.bannerlist.size());
			bannernum++;
		}else {
			nativeid = Configure.getIdModel("xiaomi").getNativeid();
		}
		setBannerNative();
	}
	
	private int errornum = 0;
	public void setBannerNative() {
		destroy();
		int refTime = Configure.getInt(activity, "refTime");
		if(refTime < 1) refTime = 15;
		handler.postDelayed(runnable, refTime * 1000);
		mmAdFeed = new MMAdFeed(activity, nativeid);
		mmAdFeed.onCreate();
		MMAdConfig adConfig = new MMAdConfig();
		adConfig.imageWidth = 240;
		adConfig.imageHeight = 240;
		adConfig.adCount = 1;
		RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
		AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.request, AdType.unknown);
		mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
			@Override
			public void onFeedAdLoaded(List<MMFeedAd> list) {
				errornum = 0;
				if (list == null || list.size() == 0) {
					return;
				}
				mmFeedAd = list.get(0);
				setBannerview();
			}

			@Override
			public void onFeedAdLoadError(MMAdError mmAdError) {
				Log.e("=======", "==" + mmAdError.toString());
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
				errornum++;
				destroy();
				if(bannerlist.size() > 0) {
					if(errornum < bannerlist.size()) {//循环所有大通道
						setBannerShow(bannerlist);
					}
					if(errornum < bannerlist.size()+2) {
						SdkManager.getInstance().showBanner();
					}else {//停止Banner广告
						destroy();
					}
				}else {
					if(errornum < 3) {
						SdkManager.getInstance().showBanner();
					}
				}
			}
		});
	}

	private void setBannerview() {
		int bannerh = Configure.getInt(activity, "bannerh");
		if(bannerh < 1) bannerh = 72;
		int h = Utils.dpAdapt(activity, bannerh, 360 );
		final FrameLayout.LayoutParams flBanner = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, h);// 横向全屏展示广告
		flBanner.gravity = Gravity.BOTTOM;
		bannerview = activity.getLayoutInflater().inflate(
				Utils.getLayoutId(activity, "native_banner"), null);
		ViewGroup mRootLayout = (ViewGroup) bannerview.findViewById(Utils
				.getfindId(activity, "native_banner_lay"));
		View mAdTypeLogoLayout = bannerview.findViewById(Utils.getfindId(
				activity, "native_banner_relay"));
		TextView mAdTypeLogo = (TextView) bannerview.findViewById(Utils
				.getfindId(activity, "native_banner_ad"));
		final ImageView AdTypeLogoclose = (ImageView) bannerview
				.findViewById(Utils.getfindId(activity, "native_banner_close"));
		final ImageView AdTypeimg = (ImageView) bannerview.findViewById(Utils
				.getfindId(activity, "native_banner_img"));
		TextView AdTypetitle = (TextView) bannerview.findViewById(Utils
				.getfindId(activity, "native_banner_title"));
		TextView AdTypeDetails = (TextView) bannerview.findViewById(Utils
				.getfindId(activity, "native_banner_details"));
		TextView AdTypecome = (TextView) bannerview.findViewById(Utils
				.getfindId(activity, "native_banner_comeon"));

		if (mmFeedAd.getImageList() != null && mmFeedAd.getImageList().size() > 0) {
			final MMAdImage mmAdImage = mmFeedAd.getImageList().get(0);
			HttpUtils.getInstance().get(mmAdImage.getUrl())
					.enqueue(new BitmapCacheCallbackImpl(activity, mmAdImage.getUrl(), 50, 50) {
						@Override
						public void onSuccess(Bitmap bitmap) {
							AdTypeimg.setImageBitmap(bitmap);
						}

						@Override
						public void onFail(String s) {
						}

						@Override
						public void onLoding(long total, long current) {

						}
					});
		}
		mmFeedAd.getAdLogo();
		AdTypetitle.setText(mmFeedAd.getTitle() != null ? mmFeedAd.getTitle() : "");
		AdTypeDetails.setText(mmFeedAd.getDescription() != null ? mmFeedAd.getDescription() : "");

		AdTypeLogoclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ishandler = true;
				destroy();
			}
		});
		AdTypecome.setText(mmFeedAd.getCTAText() != null ? mmFeedAd.getCTAText() : "");
		List<View> clickViews = new ArrayList<>();
		clickViews.add(mAdTypeLogoLayout);
		List<View> mAdActionViews = new ArrayList<>();
		mAdActionViews.add(AdTypecome);
		mmFeedAd.registerView(activity, mRootLayout, mAdTypeLogoLayout,
				clickViews, mAdActionViews, flBanner,
				new MMFeedAd.FeedAdInteractionListener() {
					@Override
					public void onAdClicked(MMFeedAd mmFeedAd) {
						RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
						AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.onclick, AdType.unknown);
					}

					@Override
					public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
						RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
					}

					@Override
					public void onAdShown(MMFeedAd mmFeedAd) {

					}
				}, null);

		activity.addContentView(bannerview, flBanner);
		RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
		AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.show, AdType.unknown);
	}

	boolean ishandler = false;
	public void destroy() {
		if(!ishandler && handler != null) {
			handler.removeCallbacks(runnable);
		}
		ishandler = false;
		if(mmFeedAd != null) {
			mmFeedAd.destroy();
			mmFeedAd = null;
		}
		mmAdFeed = null;
		if (bannerview != null) {
			ViewGroup parent = (ViewGroup) bannerview.getParent();
			if (parent != null) {
				parent.removeView(bannerview);
			}
		}
		bannerview = null;
	}
}
