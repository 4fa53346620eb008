/*
 * Concrete JniCall bound to one Activity: jniCall moves to the UI thread, and localJniCall maps
 * each action code to an SDK, config or activity call, such as banner show and hide, pause and
 * result interstitials, share, rate, exit dialogs and the agreement and feedback screens. Codes it
 * does not list do nothing. jniCallRank only checks, for the rank action, whether a given package
 * is installed and shows a toast if it is not.
 */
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

    private Activity activity;

    public JniSdkImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getAct() {
        return activity;
    }

    @Override
    public void jniCall(final int action) {
        // The handlers touch views and start activities, so they run on the UI thread; jniCall
        // returns before the action has run.
        activity.runOnUiThread(new Runnable() {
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
            AppUtil.feedback(activity);
        } else if (ACTION_SHARE == action || ACTION_SHARE_SUCCESS == action) {
            Configure.toShare(activity);
        } else if (ACTION_MORE == action) {
            Configure.toMore(activity);
        } else if (ACTION_RATE == action) {
            Configure.toRate(activity, false);
        } else if (ACTION_BANNER_HIDE == action || ACTION_BANNER_HIDE0 == action) {
            SdkManager.getInstance().closeBanner();
        } else if (ACTION_BANNER_SHOW == action) {
            SdkManager.getInstance().showBanner();
        } else if (ACTION_RATE_SYS == action) {
            Configure.showRate(activity);
        } else if (ACTION_TO_WECHAT_AUTO == action || ACTION_TO_WECHAT == action ||
                action == ACTION_ATTENTION_WECHAT) {
            // 微信相关操作不做处理
        } else if (ACTION_TO_APP_RANDOM == action) {
            Configure.toRandomAdDetail(getAct());
        } else if (ACTION_TO_APP == action) {
            JniUtil._callGameStart();
        } else if (ACTION_EXIT == action) {
            // The boolean picks the exit variant: false for 1301, true for 1302, the code marked
            // as returning to the game.
            Configure.exitAd(activity, false);
        } else if (ACTION_EXIT_BACK == action) {
            Configure.exitAd(activity, true);
        } else if (ACTION_AD_PAUSE == action) {
            // The string tag tells SdkManager which placement the interstitial is shown for, pause
            // or result.
            SdkManager.getInstance().showSpot("pause");
        } else if (ACTION_AD_RESULT == action) {
            SdkManager.getInstance().showSpot("result");
        } else if (ACTION_USER_PR == action) {
            Intent intent = new Intent(activity, Agreement.class);
            // Agreement gets the type extra 0 for ACTION_USER_PR and 1 for ACTION_USER_PT.
            intent.putExtra("type", 0);
            activity.startActivity(intent);
        } else if (ACTION_USER_PT == action) {
            Intent intent = new Intent(activity, Agreement.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else if (ACTION_USER_ACTION == action) {
            activity.startActivity(new Intent(activity, FeedBackActivity.class));
        }
    }

    @Override
    public void jniCallRank(final int action, final int rankType, final int score, final int times) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (action == ACTION_RANKS) {
                    // Only the rank action is checked; if the package named in the literal is
                    // missing, a long toast says ranking is not supported.
                    if (!PayMy.isInstalled(activity, "com.android.vending")) {
                        Toast.makeText(activity, "该版本不支持排行!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        });
    }
}
