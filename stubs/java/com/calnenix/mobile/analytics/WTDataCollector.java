/*
 * Stand-in for WTDataCollector of the analytics SDK (com.calnenix.mobile.analytics; CalnenixDC beside it in
 * src/main/java calls it, statistics.UserEventStatisticsManager calls it by reflection): keeps the events in
 * memory and logs them; transmitAllEvents logs and empties the queue (nothing is sent anywhere).
 * Written for this project from the callers only.
 */
package com.calnenix.mobile.analytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WTDataCollector {
    private static final String TAG = "WTDataCollector";
    private static final WTDataCollector INSTANCE = new WTDataCollector();
    private static Application sApplication;

    /** 尚未发送的事件：每个事件是它的各键值（含 WT.ti、WT.dl 等） */
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Map<String, String> config = new HashMap<>();

    private WTDataCollector() {
    }

    public static WTDataCollector getInstance() {
        return INSTANCE;
    }

    public static void setApplication(Application application) {
        sApplication = application;
        Log.d(TAG, "setApplication " + (application == null ? null : application.getPackageName()));
    }

    public void setConfigSetting(String key, String value, boolean persist) {
        synchronized (config) {
            config.put(key, value);
        }
        Log.d(TAG, "config " + key + "=" + value + (persist ? " (persist)" : ""));
    }

    /**
     * 自定义事件：path 事件路径，desc 描述，customData 事件的键值
     */
    public void onCustomEvent(String path, String desc, Map<String, String> customData) {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("WT.es", path);
        event.put("WT.ti", desc);
        if (customData != null) {
            event.putAll(customData);
        }
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "event " + event);
    }

    /** 把排队的事件“发出”：记日志并清空 */
    public void transmitAllEvents() {
        List<Map<String, String>> sent;
        synchronized (events) {
            sent = new ArrayList<>(events);
            events.clear();
        }
        Log.i(TAG, "transmit " + sent.size() + " events");
    }

    /** 原样返回 url（没有会话参数可加） */
    public String appendSessionParamsToUrl(String url) {
        return url;
    }
}
