/*
 * Base class for calls from the game side: subclasses supply jniCall to act on the numeric ACTION_
 * codes and getAct for the host Activity, while most other hooks are empty defaults to override.
 * jniLevel is the one shared behavior: it keeps the highest level reached, measures a level's
 * duration from a start timestamp saved in preferences, and reports a JSON level record through
 * AdReqUtils. The class also opens the engine's preferences file and shows a disclaimer dialog.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.game.main.CmgameApplication;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.DeviceUtils;
import com.xy.utils.SpUtils;

import java.util.Calendar;

import org.json.JSONObject;

public abstract class JniCall {
    public abstract void jniCall(int action);

    public abstract Activity getAct();

    public void jniCallRank(int action, int rankType, int score, int times) {

    }

    public void jniCallRank_submitByName(String name, int type) {

    }

    //显示原生广告
    public void showNativeView(float x) {

    }

    //关闭原生广告
    public void closeNativeView() {

    }

    //暂停广告显示
    public void showPauseAd(boolean isShow, float cross) {

    }

    //结算广告显示
    public void showResultAd(boolean isShow, float cross) {

    }

    //支付
    public void jniPay(int type) {

    }

    public void jniAction(int type, String data) {

    }

    /**
     * type 0 marks a level start and any other type its end; only for type 1 is levelCount raised
     * when totalleve exceeds the stored value.
     */
    public void jniLevel(String failed, int totalleve, int type) {
        if (type == 1) {
            if (totalleve > SpUtils.getInt(getAct(), "levelCount")) {
                SpUtils.put(getAct(), "levelCount", totalleve);
            }
        }
        long nowTime = Calendar.getInstance().getTime().getTime();
        int time = 1;
        // A start saves nowTime under leveltime, sends a first-level event when totalleve is 1,
        // and reports time 0.
        if (type == 0) {
            if (totalleve == 1) {
                AdReqUtils.getInstance().setEventsOther(Action.gameactivity, Action.onelevel);
            }
            SpUtils.put(CmgameApplication.mContext, "leveltime", nowTime);
            time = 0;
        } else {
            // An end reports whole seconds since the saved start, with 1 for under a second.
            // Example: 4500 ms elapsed gives time 4. With no saved start, oldTime is 0 and the
            // full epoch time in seconds is reported.
            long oldTime = (long) SpUtils.getKey(CmgameApplication.mContext, "leveltime", 0l);
            nowTime = nowTime - oldTime;
            if (nowTime >= 1000) {
                time = (int) (nowTime / 1000);
            }
        }
        try {
            // The record carries the app version code, level, the failed text under the key model,
            // the type and the time; any exception is swallowed.
            JSONObject dict = new JSONObject();
            dict.put("gameVersion", DeviceUtils.getAppVersionCode(CmgameApplication.mContext));
            dict.put("level", totalleve);
            dict.put("model", failed);
            dict.put("type", type);
            dict.put("time", time);
            AdReqUtils.getInstance().setlevelRecord(dict.toString());
        } catch (Exception e) {

        }
    }

    /*****==============================Sdk具体操作========================================*****/
    public static String KEY_EXCHANGE = "exchange_code";
    //cocos传入
    public static int ACTION_SHARE = 1100;// 分享
    /**
     * Action codes are compared by value in the subclass's dispatch, so the calling side must send
     * exactly these numbers.
     */
    public static int ACTION_SHARE_SUCCESS = 1101;// 分享成功
    public static int ACTION_SHARE_FAIL = 1102;// 分享失败
    public static int ACTION_FEEDBACK = 1110;
    public static int ACTION_MORE = 2002;// 更多游戏
    public static int ACTION_TO_APP = 2003;
    public static int ACTION_TO_WECHAT = 2004;// 跳转到微信
    public static int ACTION_ATTENTION_WECHAT = 2006;// 关注微信
    public static int ACTION_TO_WECHAT_AUTO = 2005;//跳转微信自动添加好友
    public static int ACTION_TO_APP_RANDOM = 2008;//自建游戏推广
    public static int ACTION_EXCHANGE_CODE = 2007;//保留
    public static int ACTION_RATE = 1201;// 自己写的好评UI
    public static int ACTION_RATE_SYS = 1202;// 系统默认评分

    /**
     * 2000 and 2001 show the pause and result interstitials in JniSdkImpl; 2101 and 2103 both hide
     * the banner.
     */
    public static int ACTION_AD_PAUSE = 2000;//暂停广告
    public static int ACTION_AD_PAUSE_CLOSE = 2106;//关闭暂停广告
    public static int ACTION_AD_RESULT = 2001;// 结算页广告
    public static int ACTION_BANNER_HIDE0 = 2101;//关闭BANNER广告
    public static int ACTION_BANNER_HIDE = 2103;//关闭BANNER广告
    public static int ACTION_BANNER_SHOW = 2102;//显示BANNER广告
    public static int ACTION_AD_WATCH = 2200;//观看广告
    public static int ACTION_AD_WATCH_NEW = 1999;//新观看广告

    public static int ACTION_EXIT = 1301;// 退出Dialog窗口
    public static int ACTION_EXIT_BACK = 1302;// 退出窗口(带游戏返回)
    public static int ACTION_RANKS = 3000;// 排行榜
    public static int ACTION_RANKS_LOGIN = 3001;// 登陆排行榜
    public static int ACTION_RANKS_SUBMIT = 3002;// 提交排行榜
    public static int ACTION_USER_PR = 1401;
    public static int ACTION_USER_PT = 1402;
    public static int ACTION_USER_ACTION = 1403;

    //获取SharedPreferences
    public static SharedPreferences getShare(Context ctx) {
        // Opens the preferences file named Cocos2dxPrefsFile in private mode; any other code that
        // opens that name shares the same values.
        return ctx.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public void showAbout() {
        // Built on getAct(), so it must be called where that Activity can show a dialog; the
        // single button only dismisses it.
        AlertDialog.Builder ab = new AlertDialog.Builder(getAct());
        ab.setTitle("免责声明");
        ab.setMessage("本游戏版权归示例游戏公司所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，示例发行公司对此不承担任何法律责任。");
        ab.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {


            }
        });
        ab.create().show();
    }
}
