/*
 * Stand-in for DeviceUtil of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the system version
 * and the app's version code. Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtil {
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
