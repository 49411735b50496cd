/*
 * Static logging helpers that write to Android's log under one shared tag. The public isDebug
 * switch gates every call.
 */
package com.selvenor.log;

import android.util.Log;

/**
 * 日志工具类：统一的 TAG，单参数调用
 */
public class LogUtil {

    private static final String TAG = "selvenor";
    /**是否输出日志*/
    public static boolean isDebug = true;

    private LogUtil() {
    }

    public static void i(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null", so null is never passed to
            // Log.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
