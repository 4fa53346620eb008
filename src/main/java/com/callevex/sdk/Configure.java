package com.callevex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.callevex.util.Utils;
import com.game.main.BaseMain;
import com.xy.httpreq.HttpjsonUtils;

import java.util.Random;

import org.json.JSONObject;

/**
 * 渠道参数, 在线参数和通用的跳转
 */
public class Configure {

    public static Object getMetaByKeyO(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMetaByKey(Context context, String key) {
        Object value = getMetaByKeyO(context, key);
        return value == null ? "" : value.toString();
    }

    public static String getChannel(Context context) {
        return getMetaByKey(context, "UMENG_CHANNEL");
    }

    public static int getInt(Context context, String key) {
        return HttpjsonUtils.getInstance().getInt(key);
    }

    public static String getString(Context context, String key) {
        return HttpjsonUtils.getInstance().getString(key);
    }

    public static boolean isOpen(Context context, String key) {
        return HttpjsonUtils.getInstance().isopen(key);
    }

    public static String getConfigParams(Context context, String key) {
        return getString(context, key);
    }

    /**
     * 在线参数 adConfig 中某个平台的广告id
     */
    public static IdModel getIdModel(String platform) {
        IdModel model = new IdModel();
        try {
            String adConfig = HttpjsonUtils.getInstance().getAdConfig();
            if (adConfig != null) {
                JSONObject jo = new JSONObject(adConfig).optJSONObject(platform);
                if (jo != null) {
                    model.nativeid = jo.optString("nativeid", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static void copy(String text, Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void toShare(Activity activity) {
        String name = activity.getString(Utils.getStringId(activity, "app_name"));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, name + " https://app.mi.com/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 更多游戏由支付渠道提供
     */
    public static void toMore(Activity activity) {
        if (activity instanceof BaseMain) {
            ((BaseMain) activity).getPay2().more(activity);
        }
    }

    public static void toRate(final Activity activity, final boolean isExit) {
        new AlertDialog.Builder(activity)
                .setTitle("给个好评吧")
                .setMessage("喜欢这个游戏吗? 去应用商店给我们一个好评吧!")
                .setPositiveButton("去评分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showRate(activity);
                    }
                })
                .setNegativeButton("下次再说", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isExit) {
                            activity.finish();
                        }
                    }
                })
                .create()
                .show();
    }

    public static void showRate(Activity activity) {
        toMarket(activity, activity.getPackageName());
    }

    /**
     * 随机打开在线参数 apps 中的一个游戏
     */
    public static void toRandomAdDetail(Activity activity) {
        String apps = getString(activity, "apps");
        if (apps == null || apps.trim().equals("")) {
            Toast.makeText(activity, "暂无推荐游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] list = apps.split(",");
        toMarket(activity, list[new Random().nextInt(list.length)].trim());
    }

    private static void toMarket(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    public static void exitAd(final Activity activity, boolean back) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(back ? "返回游戏" : "取消", null)
                .create()
                .show();
    }

    public static class IdModel {
        private String nativeid = "";

        public String getNativeid() {
            return nativeid;
        }
    }
}
