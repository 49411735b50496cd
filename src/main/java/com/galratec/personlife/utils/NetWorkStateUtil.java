/*
 * Singleton that reports whether the system has an active network at all, using
 * ConnectivityManager's active NetworkInfo; the Application and Context overloads behave
 * identically.
 */
package com.galratec.personlife.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStateUtil {
    private static NetWorkStateUtil sNetWorkStateUtil = new NetWorkStateUtil();

    private NetWorkStateUtil() {

    }

    public static NetWorkStateUtil getInstance() {
        return sNetWorkStateUtil;
    }

    public boolean isNetworkAvailable(Application application) {
        ConnectivityManager connectivityManager = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        // Only a non-null active network is required; its connected state is not checked.
        return networkInfo != null;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        return networkInfo != null;
    }
}
