package com.callevex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.main.GameMain;
import com.game.main.Harness;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xy.utils.SpUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Native banner and interstitial ads, from SdkManager as the game's actions reach it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkManagerTest extends Harness {
    private static final String AD = "{\"xiaomi\":{\"nativeid\":\"nat1\"}}";

    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private int count(String type, String action) {
        return SpUtils.getInt(app, "record_" + type + "_" + action);
    }

    @Test
    public void bannerShowsAtTheBottomWithItsCachedImageReloadsAndCloses() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger downloads = new AtomicInteger();
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/ad.png", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        MMAdFeed.setImageUrl("http://127.0.0.1:" + images.getAddress().getPort() + "/ad.png");
        config("{}", AD);
        GameMain activity = launch(true);
        SdkManager.getInstance().showBanner();
        idle();

        View banner = view(activity, "native_banner_lay");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(72 * activity.getResources().getDisplayMetrics().widthPixels / 360, params.height);
        assertEquals("广告位 nat1 的推荐内容", ((TextView) view(activity, "native_banner_details")).getText());
        ImageView image = (ImageView) view(activity, "native_banner_img");
        await(() -> image.getDrawable() != null);
        assertEquals(50, image.getDrawable().getIntrinsicWidth());

        view(activity, "native_banner_comeon").performClick();
        assertEquals(1, count("Banner", "click"));
        idleFor(15);
        assertEquals(2, count("Banner", "req"));
        assertNotNull(((ImageView) view(activity, "native_banner_img")).getDrawable());
        assertEquals(1, downloads.get());
        images.stop(0);

        view(activity, "native_banner_close").performClick();
        assertNull(view(activity, "native_banner_lay"));
        SdkManager.getInstance().showBanner();
        idle();
        assertNotNull(view(activity, "native_banner_lay"));
        SdkManager.getInstance().closeBanner();
        assertNull(view(activity, "native_banner_lay"));
        idleFor(60);
        assertEquals(3, count("Banner", "req"));
        assertEquals(3, count("Banner", "show"));
    }

    @Test
    public void bannerWithoutAdIdIsAskedThreeTimesAndRecordedWhenTracked() throws Exception {
        config("{\"ad_track_log\":true,\"rooturl\":\"" + startServer() + "\"}", null);
        launch(true);
        SdkManager.getInstance().showBanner();
        idleFor(60);
        assertEquals(3, count("Banner", "req"));
        assertEquals(3, count("Banner", "fail"));
        String posted = posted("request\",\"location\":\"unknown\",\"type\":\"nativebanner\"");
        assertTrue(posted.contains("/app/events/adRecord {\"action\":\"request\",\"location\":\"unknown\",\"type\":\"nativebanner\""));
    }

    @Test
    public void interstitialShowsFullScreenAndCancels() throws Exception {
        config("{\"ad_track_log\":false,\"rooturl\":\"" + startServer() + "\"}", AD);
        GameMain activity = launch(true);
        SdkManager.getInstance().showSpot("pause");
        idle();
        View spot = view(activity, "native_interst_lay");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, spot.getLayoutParams().height);
        assertEquals("广告 nat1", ((TextView) view(activity, "native_interst_title")).getText());
        assertEquals("查看详情", ((TextView) view(activity, "native_interst_btn")).getText());
        view(activity, "native_interst_btn").performClick();
        assertEquals(1, count("SpotNat", "click"));
        view(activity, "native_interst_cancel").performClick();
        assertNull(view(activity, "native_interst_lay"));
        Thread.sleep(300);
        assertFalse(posted("").contains("adRecord"));
    }

    @Test
    public void interstitialLoadErrorIsRetriedThreeTimes() {
        launch(true);
        SdkManager.getInstance().showSpot("result");
        idleFor(10);
        assertEquals(3, count("SpotNat", "req"));
        assertEquals(3, count("SpotNat", "fail"));
        assertEquals(0, count("SpotNat", "show"));
    }
}
