/*
 * Application entry that publishes itself through a static getter and offers a small object cache
 * on disk. Each key maps to one file named key plus ".data" in the app's files directory.
 * saveObject writes an object there with Java serialization and readObject reads it back;
 * isExistDataCache and delFileData test for that file and remove it. readObject checks for the
 * file first, so a missing key returns null without throwing.
 */
package com.galratec.personlife.app;

import com.selvenor.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用程序入口
 * 保存全局Context，并提供按key存取对象的文件缓存（每个key一个文件，位于应用的files目录下）。
 */
public class MyApplcation extends BaseApplication {

    private static MyApplcation sInstance;

    /** 对象缓存文件名的后缀 */
    private static final String CACHE_SUFFIX = ".data";

    @Override
    public void onCreate() {
        // Set before super.onCreate so that anything reached from the base class's onCreate can
        // already use getContext().
        sInstance = this;
        super.onCreate();
    }

    public static MyApplcation getContext() {
        return sInstance;
    }

    private File getDataFile(String key) {
        return new File(getFilesDir(), key + CACHE_SUFFIX);
    }

    /**
     * 保存对象
     *
     * @param obj 要保存的对象
     * @param key 文件名
     * @return 是否保存成功
     */
    public boolean saveObject(Serializable obj, String key) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Opening the stream truncates any earlier file for the same key, so a save replaces
            // the old object. A write that fails part way leaves a partial file, and readObject
            // then returns null for it.
            fos = new FileOutputStream(getDataFile(key));
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The object stream is closed before the file stream. Each close has its own guard, so
            // a failure in one does not skip the other.
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 读取对象
     *
     * @param key 文件名
     * @return 不存在或读取失败时返回null
     */
    public Serializable readObject(String key) {
        if (!isExistDataCache(key)) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(getDataFile(key));
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 删除缓存文件
     */
    public boolean delFileData(String key) {
        File file = getDataFile(key);
        // Returns true when the file is already absent, so deleting a missing key counts as
        // success.
        return !file.exists() || file.delete();
    }

    /**
     * 判断缓存是否存在
     */
    public boolean isExistDataCache(String key) {
        return getDataFile(key).exists();
    }
}
