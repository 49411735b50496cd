/*
 * Lazily created singleton that groups helpers for the app's own package and for common system
 * screens. It covers the app directory, version and icon lookups, manifest meta-data, SMS and dial
 * intents, cache clearing, and location and app-settings intents. Methods that launch a screen add
 * FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity, because starting an activity from a
 * non-Activity context requires a new task.
 */
package com.selvenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * 应用信息与系统功能（短信、电话、设置页）工具
 */
public class AppUtil {

    private static AppUtil sInstance;

    private AppUtil() {
    }

    public static synchronized AppUtil getInstance() {
        if (sInstance == null) {
            sInstance = new AppUtil();
        }
        return sInstance;
    }

    /**
     * 应用的文件目录（优先外部存储的应用目录），不存在时创建
     */
    public String getAppDir(Context context) {
        // When external app-specific storage is unavailable this returns null, and internal files
        // storage is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo keeps the version getters from throwing; they then return field
            // defaults, a null versionName and a versionCode of 0.
            return new PackageInfo();
        }
    }

    public String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public int getAppIconResId(Context context) {
        return context.getApplicationInfo().icon;
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data（渠道号），没有时返回 null
     */
    public String getApkChannel(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is read as an Object and converted to text, so a numeric meta-data value
            // such as 1001 comes back as "1001".
            if (info.metaData != null && info.metaData.get(metaKey) != null) {
                return String.valueOf(info.metaData.get(metaKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开短信编辑界面的 Intent
     */
    public Intent buildSMSsend(String smsBody, String phone) {
        // A null phone gives a bare "smsto:" URI, which opens the editor with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", smsBody);
        return intent;
    }

    public void sendSMS(Context context, String smsBody, String phone) {
        Intent intent = buildSMSsend(smsBody, phone);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开拨号界面
     */
    public void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 清除内部与外部缓存目录下的文件
     */
    public void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read, so that case is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Contents are removed first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }

    /**
     * 网络定位是否打开
     */
    public boolean isNetworkLocationOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager service is reported as location being off.
        return lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 系统定位设置界面
     */
    public Intent buildLocationSettingPage(Activity activity) {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /**
     * 本应用的详情设置界面（在其中打开存储权限）
     */
    public Intent buildStorageStetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }
}
