/*
 * Static helpers for the app: finding the current process name to tell the main process apart,
 * reading an asset file decoded as GBK, appending lines to a text file, opening an email chooser
 * for feedback, reading the device id, and copying an image into an external album folder and
 * registering it with MediaStore. Most methods stand alone, but writeTxtToFile goes through
 * makeFilePath and makeRootDirectory, feedback uses getDeviceId with its cached TelephonyManager,
 * and moveFileToAlbum uses copyFile.
 */
package com.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ly.common.utils.LogUtils;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import org.apache.http.util.EncodingUtils;

public class AppUtil {

    /**
     * 获取当前应用进程的名字
     */
    public static String getCurrentProcessName(Context ctx) {
        // Matches this process's pid against the running processes; if none matches, the result is
        // an empty string and isMainProcess then returns false.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 判断当前进程是否主进程。
     */
    public static boolean isMainProcess(Context ctx) {
        // The main process carries the package name itself, so a process named with a suffix, such
        // as package:remote, fails the equality.
        return ctx.getPackageName().equals(getCurrentProcessName(ctx));
    }


    public static String getData(Context context, String Url) {
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(Url);
            // available() is taken as the full size and one read fills the buffer; the bytes are
            // decoded as GBK, and any exception yields an empty string.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            return EncodingUtils.getString(buffer, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);
        // filePath and fileName are joined as they are, so filePath must end with a separator:
        // "/data/log/" plus "a.txt" gives "/data/log/a.txt".
        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The file is opened in rwd mode and positioned at its current length, so each call
            // appends; the text is encoded with the platform default charset, and errors are only
            // logged.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * 生成文件
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        // mkdir creates only the last folder, so parent folders must already exist; an exception
        // from createNewFile is printed and the File object is still returned.
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * 发送邮件
     */
    public static void feedback(Context ctx) {
        // The recipient comes from the fb_mail config parameter; an empty value falls back to a
        // fixed default address.
        String tomail = Configure.getConfigParams(ctx, "fb_mail");
        if (tomail.equals("")) {
            tomail = "feedback@support.example";
        }
        Uri uri = Uri.parse("mailto:" + tomail);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // The subject starts with the app name, channel and device id, comma-separated in
        // brackets, followed by a placeholder for the user's own title.
        it.putExtra(Intent.EXTRA_SUBJECT, "【" + ctx.getString(Utils.getStringId(ctx, "app_name")) + "," + Configure.getChannel(ctx)
                + "," + getDeviceId(ctx) + "】【这里填写您的投诉建议标题】");
        it.putExtra(Intent.EXTRA_TEXT, "【您的投诉建议内容】");
        // A chooser lets the user pick the mail app for the ACTION_SENDTO intent.
        ctx.startActivity(Intent.createChooser(it, "选择邮箱"));
    }

    /**
     * Cached by the first getTelephonyManager call; later calls return it whatever context they
     * pass.
     */
    static TelephonyManager mTelephonyManager;

    /**
     * @return 获取TelephonyManager实例
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        if (mTelephonyManager == null) {
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return mTelephonyManager;
    }

    /**
     * @return 获取设备ID【IMEI】
     */
    public static String getDeviceId(Context context) {
        // TelephonyManager.getDeviceId needs the phone-state permission at runtime; the value it
        // returns is passed on unchanged.
        return getTelephonyManager(context).getDeviceId();
    }

    /**
     * 保存图片到系统相册
     */
    public static boolean moveFileToAlbum(Activity activity, String fileSrcPath, String albumPath) {
        //android 6.0动态获取写入权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without write permission it requests it with request code 0 and returns false at
            // once; the caller has to call again after the user grants it.
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return false;
            }
        }
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + albumPath);// 判断相册文件夹是否存在
            if (!file.exists()) {
                file.mkdirs();
            }
            // The target name is the current time in milliseconds plus .jpg, so each call makes a
            // new file in the album folder.
            File fileAlbum = new File(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");// 图片地址
            if (!fileAlbum.exists()) {
                fileAlbum.createNewFile();
            }
            // copyFile throws FileNotFoundException when the source is missing; it is caught below
            // as an IOException and the method returns false.
            copyFile(fileSrcPath, fileAlbum.getAbsolutePath());
            ContentValues values = new ContentValues();
            ContentResolver resolver = activity.getContentResolver();
            values.put(MediaStore.Images.Media.DATA, fileAlbum.getAbsolutePath());
            values.put(MediaStore.Images.Media.TITLE, fileAlbum.getName());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileAlbum.getName());
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.SIZE, fileAlbum.length());
            // The row is inserted with DATA pointing at the copied file so the media store lists
            // it; the update then writes the same values to the returned uri.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            resolver.update(uri, values, null, null);
            return true;
        } catch (IOException e) {
            LogUtils.log(e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public static void copyFile(String oldPath, String newPath) throws IOException {
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            throw new FileNotFoundException(oldPath);
        }

        // The parent folder is everything before the last '/'; a path with no '/' gives index -1,
        // and substring throws.
        File filePath = new File(newPath.substring(0, newPath.lastIndexOf("/")));
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File newFile = new File(newPath);
        newFile.createNewFile();

        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(oldFile).getChannel();
            outputChannel = new FileOutputStream(newFile).getChannel();
            // Copies the whole source in one transferFrom call starting at position 0; both
            // channels are closed in finally, output first.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (outputChannel != null) {
                outputChannel.close();
            }
            if (inputChannel != null) {
                inputChannel.close();
            }
        }
    }
}
