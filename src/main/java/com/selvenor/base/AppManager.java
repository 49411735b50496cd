package com.selvenor.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 在 onCreate 入栈，在 onDestroy 出栈
 */
public class AppManager {

    private static final Stack<Activity> sActivityStack = new Stack<>();
    private static AppManager sInstance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !sActivityStack.contains(activity)) {
            sActivityStack.add(activity);
        }
    }

    /**
     * 从栈中移除
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            sActivityStack.remove(activity);
        }
    }

    /**
     * 栈中最近的该类 Activity，没有时返回 null
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = sActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = sActivityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public int getActivitySize() {
        return sActivityStack.size();
    }
}
