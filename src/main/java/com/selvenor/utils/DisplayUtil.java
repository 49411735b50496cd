/*
 * Lazily created singleton that reads the current resources' display metrics to give screen size
 * in pixels and to convert between dp and px.
 */
package com.selvenor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtil {

    private static DisplayUtil sInstance;

    private DisplayUtil() {
    }

    public static synchronized DisplayUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DisplayUtil();
        }
        return sInstance;
    }

    private DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**屏幕宽度 px*/
    public int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**屏幕高度 px*/
    public int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 10 dp at density 2.75 is 27.5,
        // which becomes 28 px.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    public int px2dip(Context context, float pxValue) {
        // The same rounding runs in reverse; 28 px at density 2.75 is about 10.18, which becomes
        // 10 dp.
        return (int) (pxValue / metrics(context).density + 0.5f);
    }
}
