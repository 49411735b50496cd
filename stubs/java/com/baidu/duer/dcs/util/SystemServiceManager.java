/*
 * Stand-in for SystemServiceManager of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the
 * application context for the SDK's parts that have no context of their own. The app never hands one to the SDK, so
 * the stand-in asks the framework for the running application. Written for this project from the calls of the
 * project's SDK copies.
 */
package com.baidu.duer.dcs.util;

import android.content.Context;

public class SystemServiceManager {
    private static Context appContext;

    public static synchronized Context getAppContext() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = ((Context) app).getApplicationContext();
                }
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }
}
