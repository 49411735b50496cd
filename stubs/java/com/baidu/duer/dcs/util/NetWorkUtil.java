/*
 * Stand-in for NetWorkUtil of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): whether the phone
 * has a connected network. Written for this project from the calls of the app and of the project's SDK copies.
 */
package com.baidu.duer.dcs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
