/*
 * Thin wrappers over private SharedPreferences files named by each call's first argument. The put
 * and get methods choose the typed call from the runtime type of the value or default, and each
 * write is committed with apply.
 */
package com.galratec.personlife.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences工具类
 * 每个方法的第一个参数为文件名，按值的类型存取
 */
public class SharedPreferenceUtils {

    private SharedPreferenceUtils() {
    }

    private static SharedPreferences getSp(String fileName, Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，根据值的类型调用对应的put方法；值为null时删除该key
     */
    public static void put(String fileName, Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(fileName, context).edit();
        if (object == null) {
            // A null value deletes the key instead of storing anything.
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are saved as toString(), so reading them back returns a String, not the
            // original object.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the change.
        editor.apply();
    }

    /**
     * 读取数据，根据默认值的类型调用对应的get方法
     */
    public static Object get(String fileName, Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(fileName, context);
        // The default's type decides which getter runs. If the stored value has another type,
        // SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default or a default of any other type falls back to the raw stored value,
        // whatever its type.
        Object value = sp.getAll().get(key);
        return value == null ? defaultObject : value;
    }

    /**
     * 保存字符串集合
     */
    public static void putSet(String fileName, Context context, String key, Set<String> set) {
        // A copy is stored so that later changes to the caller's set are not saved. A null set
        // removes the key.
        getSp(fileName, context).edit().putStringSet(key, set == null ? null : new HashSet<>(set)).apply();
    }

    /**
     * 读取字符串集合，不存在时返回空集合
     */
    public static HashSet<String> getSet(String fileName, Context context, String key) {
        Set<String> set = getSp(fileName, context).getStringSet(key, null);
        // A copy is returned because the set from getStringSet must not be modified.
        return set == null ? new HashSet<String>() : new HashSet<>(set);
    }

    /**
     * 清除文件中的全部数据
     */
    public static void clear(String fileName, Context context) {
        getSp(fileName, context).edit().clear().apply();
    }
}
