/*
 * Stand-in for CommonUtil of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): a guard against
 * double taps and the device's id. Written for this project from the calls of the app and of the project's SDK copies.
 */
package com.baidu.duer.dcs.common.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.duer.dcs.util.SystemServiceManager;

import java.util.UUID;

public class CommonUtil {
    /** 两次点击间隔小于此值（毫秒）算作连点 */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    private static final String KEY_DEVICE_ID = "dcs_device_id";
    private static long lastClickTime;
    private static boolean clicked;

    /**
     * 距上一次调用不到 500 毫秒（按 System.nanoTime 计）时返回 true（第一次调用总是 false）
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.nanoTime() / 1000000;
        boolean fast = clicked && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        clicked = true;
        return fast;
    }

    /**
     * 设备唯一标识：系统的 ANDROID_ID，取不到时用首次生成并保存的随机 id
     */
    public static String getDeviceUniqueID() {
        Context context = SystemServiceManager.getAppContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        String saved = (String) PreferenceUtil.get(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(saved)) {
            saved = UUID.randomUUID().toString();
            PreferenceUtil.put(context, KEY_DEVICE_ID, saved);
        }
        return saved;
    }
}
