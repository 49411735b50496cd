/*
 * Lazily created singleton that stores one integer, a version code, in a private SharedPreferences
 * file. It reads the value with -1 as the default and writes it with apply.
 */
package com.selvenor.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvenor.base.BaseApplication;

/**
 * 保存本地应用信息（已展示引导页的版本号）
 */
public class AppInfoManager {

    private static final String FILE_NAME = "app_info";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static AppInfoManager sInstance;

    private AppInfoManager() {
    }

    public static synchronized AppInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppInfoManager();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        // Needs BaseApplication.onCreate to have run first, otherwise getContext returns null.
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存的版本号，没有时返回 -1
     */
    public int getAppVersionCode() {
        return prefs().getInt(KEY_VERSION_CODE, -1);
    }

    public void updateAppVersionCode(int versionCode) {
        // apply saves to disk in the background, while the new value is readable right away.
        prefs().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }
}
