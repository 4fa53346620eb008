package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.callevex.protocol.Agreement;
import com.game.main.BaseMain;
import com.game.main.GameMain;
import com.game.main.Harness;
import com.xy.act.FeedBackActivity;
import com.xy.utils.SpUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The actions that the game calls through JniCall, on the instance that BaseMain hands on. */
public class JniSdkImplTest extends Harness {
    private GameMain activity;

    private void call(int action) {
        if (activity == null) {
            activity = launch(true);
        }
        BaseMain.getJniCall().jniCall(action);
        idle();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedbackMailsTheConfigAddressOrTheBuiltInOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        call(JniCall.ACTION_FEEDBACK);
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("【示例游戏,xiaomi,"));

        config("{\"fb_mail\":\"games@publisher.example\"}", null);
        call(JniCall.ACTION_FEEDBACK);
        assertEquals("mailto:games@publisher.example", ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void shareMoreAndStoreActions() throws Exception {
        call(JniCall.ACTION_SHARE_SUCCESS);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("示例游戏 https://app.mi.com/details?id=com.game.main", share.getStringExtra(Intent.EXTRA_TEXT));

        call(JniCall.ACTION_MORE);
        assertEquals("该版本不支持!", ShadowToast.getTextOfLatestToast());

        call(JniCall.ACTION_RATE_SYS);
        assertEquals("market://details?id=com.game.main", started().getDataString());

        call(JniCall.ACTION_RATE);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.game.main", started().getDataString());
        assertFalse(activity.isFinishing());

        call(JniCall.ACTION_TO_APP_RANDOM);
        assertEquals("暂无推荐游戏", ShadowToast.getTextOfLatestToast());
        config("{\"apps\":\"com.publisher.one,com.publisher.two\"}", null);
        call(JniCall.ACTION_TO_APP_RANDOM);
        assertTrue(started().getDataString().matches("market://details\\?id=com\\.publisher\\.(one|two)"));

        shadowOf(app).checkActivities(true);
        call(JniCall.ACTION_RATE_SYS);
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());

        call(JniCall.ACTION_TO_APP);
        assertFalse(ShadowLog.getLogsForTag("JniUtil").isEmpty());
    }

    @Test
    public void exitDialogsCancelOrReturnAndExitFinishes() {
        call(JniCall.ACTION_EXIT);
        assertEquals("取消", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        call(JniCall.ACTION_EXIT_BACK);
        assertEquals("返回游戏", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adActionsReachSdkManager() throws Exception {
        config("{}", "{\"xiaomi\":{\"nativeid\":\"nat1\"}}");
        call(JniCall.ACTION_BANNER_SHOW);
        assertNotNull(find(content(activity), "广告 nat1"));
        call(JniCall.ACTION_BANNER_HIDE0);
        assertNull(find(content(activity), "广告 nat1"));
        call(JniCall.ACTION_AD_RESULT);
        assertNotNull(find(content(activity), "广告 nat1"));
    }

    @Test
    public void agreementAndFeedbackPages() {
        call(JniCall.ACTION_USER_PR);
        Agreement page = Robolectric.buildActivity(Agreement.class, started()).setup().get();
        assertNotNull(find(content(page), "用户协议"));
        call(JniCall.ACTION_USER_PT);
        page = Robolectric.buildActivity(Agreement.class, started()).setup().get();
        int privacy = app.getResources().getIdentifier("privacy_policy", "string", app.getPackageName());
        assertNotNull(find(content(page), app.getString(privacy)));
        find(content(page), "< 返回").performClick();
        assertTrue(page.isFinishing());

        call(JniCall.ACTION_USER_ACTION);
        assertEquals(FeedBackActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    @GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
    public void ranksNeedThePlayStore() {
        activity = launch(true);
        BaseMain.getJniCall().jniCallRank(JniCall.ACTION_RANKS, 0, 0, 0);
        idle();
        assertEquals("该版本不支持排行!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelsAreCountedTimedAndRecordedOnlyWithTrackNum100() throws Exception {
        String rooturl = startServer();
        config("{\"trackNum\":100,\"rooturl\":\"" + rooturl + "\"}", null);
        JniCall jni = new JniSdkImpl(launch(true));
        jni.jniLevel("normal", 1, 0);
        assertTrue(posted("onelevel").contains("/app/events/customEvents {\"action\":\"onelevel\",\"type\":\"gameactivity\"}"));
        SpUtils.put(app, "leveltime", System.currentTimeMillis() - 5000);
        jni.jniLevel("normal", 3, 1);
        jni.jniLevel("normal", 2, 1);
        assertEquals(3, SpUtils.getInt(app, "levelCount"));
        assertTrue(posted("\"level\":2").contains("\"level\":3,\"model\":\"normal\",\"type\":1,\"time\":5}"));

        config("{\"trackNum\":99,\"rooturl\":\"" + rooturl + "\"}", null);
        jni.jniLevel("normal", 4, 1);
        jni.showAbout();
        Thread.sleep(300);
        assertFalse(posted("").contains("\"level\":4"));
        assertEquals(4, SpUtils.getInt(app, "levelCount"));
        assertEquals("免责声明", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void appUtilFiles() throws Exception {
        activity = launch(true);
        assertTrue(AppUtil.getData(app, "paydata.dat").contains("新手礼包"));
        String dir = app.getFilesDir() + "/notes/";
        AppUtil.writeTxtToFile("one", dir, "a.txt");
        AppUtil.writeTxtToFile("two", dir, "a.txt");
        assertEquals("one\r\ntwo\r\n", new String(Files.readAllBytes(new File(dir + "a.txt").toPath())));
        AppUtil.copyFile(dir + "a.txt", dir + "copy/b.txt");
        assertEquals(10, new File(dir + "copy/b.txt").length());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(AppUtil.moveFileToAlbum(activity, dir + "a.txt", "album"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ContentValues[] inserted = new ContentValues[1];
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() { // the device's media store
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { inserted[0] = values; return Uri.withAppendedPath(uri, "1"); }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        });
        assertTrue(AppUtil.moveFileToAlbum(activity, dir + "a.txt", "album"));
        File[] album = new File(Environment.getExternalStorageDirectory(), "album").listFiles();
        assertEquals(1, album.length);
        assertEquals(10, album[0].length());
        assertEquals(album[0].getAbsolutePath(), inserted[0].getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/jpeg", inserted[0].getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
