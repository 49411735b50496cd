/*
 * Keeps the application instance in a static field so other classes can reach a Context; the field
 * stays null until onCreate runs.
 */
package com.selvenor.base;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类：保存全局 Context
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
