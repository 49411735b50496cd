/*
 * Lazily created singleton holding one Gson instance, which bean2Json uses to serialize any object
 * to a JSON string.
 */
package com.selvenor.utils;

import com.google.gson.Gson;

/**
 * Gson 单例
 */
public class GsonUtil {

    private static GsonUtil sInstance;
    private final Gson mGson = new Gson();

    private GsonUtil() {
    }

    public static synchronized GsonUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GsonUtil();
        }
        return sInstance;
    }

    public String bean2Json(Object bean) {
        return mGson.toJson(bean);
    }
}
