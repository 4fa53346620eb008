package com.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.callevex.manager.SdkManager;
import com.callevex.protocol.Agreement;
import com.callevex.sdk.Configure;
import com.game.main.PayMy;
import com.xy.act.FeedBackActivity;

public class JniSdkImpl extends JniCall {

    private Activity cc;

    public JniSdkImpl(Activity cc) {
        this.cc = cc;
    }

    @Override
    public Activity getAct() {
        return cc;
    }

    @Override
    public void jniCall(final int action) {
        cc.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                localJniCall(action);
            }
        });

    }

    /**
     * 按钮功能
     */
    public void localJniCall(int action) {
        Log.i("Cocos2dJNI", ">>>>>jniCall action:" + action);
        if (ACTION_FEEDBACK == action) {
            AppUtil.facebeek(cc);
        } else if (ACTION_SHARE == action || ACTION_SHARE_SUCCESS == action) {
            Configure.toShare(cc);
        } else if (ACTION_MORE == action) {
            Configure.toMore(cc);
        } else if (ACTION_RATE == action) {
            Configure.toRate(cc, false);
        } else if (ACTION_BANNER_HIDE == action || ACTION_BANNER_HIDE0 == action) {
            SdkManager.getInstance().closeBanner();
        } else if (ACTION_BANNER_SHOW == action) {
            SdkManager.getInstance().showBanner();
        } else if (ACTION_RATE_SYS == action) {
            Configure.showRate(cc);
        } else if (ACTION_TO_WECHAT_AUTO == action || ACTION_TO_WECHAT == action ||
                action == ACTION_ATTENTION_WECHAT) {
            // 微信相关操作不做处理
        } else if (ACTION_TO_APP_RANDOM == action) {
            Configure.toRandomAdDetail(getAct());
        } else if (ACTION_TO_APP == action) {
            JniUtil._callGameStart();
        } else if (ACTION_EXIT == action) {
            Configure.exitAd(cc, false);
        } else if (ACTION_EXIT_BACK == action) {
            Configure.exitAd(cc, true);
        } else if (ACTION_AD_PAUSE == action) {
            SdkManager.getInstance().showSpot("pause");
        } else if (ACTION_AD_RESULT == action) {
            SdkManager.getInstance().showSpot("result");
        } else if (ACTION_USER_PR == action) {
            Intent intent = new Intent(cc, Agreement.class);
            intent.putExtra("type", 0);
            cc.startActivity(intent);
        } else if (ACTION_USER_PT == action) {
            Intent intent = new Intent(cc, Agreement.class);
            intent.putExtra("type", 1);
            cc.startActivity(intent);
        } else if (ACTION_USER_ACTION == action) {
            cc.startActivity(new Intent(cc, FeedBackActivity.class));
        }
    }

    @Override
    public void jniCallRank(final int action, final int rankType, final int score, final int times) {
        cc.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (action == ACTION_RANKS) {
                    if (!PayMy.isInstalled(cc, "com.android.vending")) {
                        Toast.makeText(cc, "该版本不支持排行!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        });
    }
}
