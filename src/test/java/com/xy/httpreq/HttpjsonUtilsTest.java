package com.xy.httpreq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.game.main.Harness;
import com.sun.net.httpserver.HttpServer;
import com.xy.utils.AES;
import com.xy.utils.SpUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The online config, the event posts and the requests under them. */
public class HttpjsonUtilsTest extends Harness {

    @Test
    public void startFallsBackToTheBuiltInDefault() {
        assertEquals(80, HttpjsonUtils.getInstance().getInt("bannerh"));
        assertTrue(HttpjsonUtils.getInstance().getBoolean("ad_track_log"));
        assertEquals(1, HttpjsonUtils.getInstance().getInt("serverVersion"));
    }

    @Test
    public void cachedConfigIsAskedAgainOnlyAfterSpSecondsAndNeverInErrorMode() throws Exception {
        config("{\"bannerh\":50}", null);
        Thread.sleep(300);
        idle();
        assertEquals(50, HttpjsonUtils.getInstance().getInt("bannerh"));

        SpUtils.put(app, "inAudit", 3);
        SpUtils.put(app, "httplasttime", System.currentTimeMillis() - 3601 * 1000L);
        HttpjsonUtils.getInstance().gethttp();
        Thread.sleep(300);
        idle();
        assertEquals(50, HttpjsonUtils.getInstance().getInt("bannerh"));

        SpUtils.put(app, "inAudit", 0);
        SpUtils.put(app, "httplasttime", System.currentTimeMillis() - 3601 * 1000L);
        HttpjsonUtils.getInstance().gethttp();
        assertTrue((long) SpUtils.getKey(app, "httplasttime", 0L) > System.currentTimeMillis() - 60000);
        for (Thread request : Thread.getAllStackTraces().keySet()) {
            if (request.getClass().getName().startsWith(HttpReqUtils.class.getName())) {
                request.join(10000);
            }
        }
        idle();
        assertEquals(50, HttpjsonUtils.getInstance().getInt("bannerh")); // the server is out of reach: the cache stays
    }

    @Test
    public void eventsArePostedUnlessReqprotocolIsOne() throws Exception {
        String rooturl = startServer();
        config("{\"reqprotocol\":1,\"rooturl\":\"" + rooturl + "\"}", null);
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.application);
        config("{\"reqprotocol\":0,\"rooturl\":\"" + rooturl + "\"}", null);
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.gamemain);
        String posted = posted("gamemain");
        assertTrue(posted.contains("/app/events/customEvents {\"action\":\"gamemain\",\"type\":\"activity\"}"));
        assertFalse(posted.contains("application"));
    }

    @Test
    public void requestsCarryTheDeviceHeadersAndAnswerOnTheMainThread() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            heard.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("channel") + " "
                    + exchange.getRequestHeaders().getFirst("device"));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpReqUtils.HttpCallBack callBack = new HttpReqUtils.HttpCallBack() {
            @Override
            public void OnFailure(String error) {
                heard.add("failure on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onSuccess(String response) {
                heard.add(response + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        HttpReqUtils.getInstance().GetReq(url + "/get", Collections.singletonMap("a", "1"), callBack);
        await(() -> heard.size() == 2);
        assertTrue(heard.get(0).startsWith("/get?a=1 xiaomi {"));
        assertTrue(heard.get(0).contains("\"versionname\":\"1.0.0\""));
        assertEquals("ok on main true", heard.get(1));
        server.stop(0);
        HttpReqUtils.getInstance().PostReq(url + "/post", "{}", callBack);
        await(() -> heard.size() == 3);
        assertEquals("failure on main true", heard.get(2));
    }

    @Test
    public void aesRoundTripsAndItsMainRuns() {
        assertEquals("配置 config", AES.decode(AES.encode("配置 config")));
        AES.main(new String[0]);
    }
}
