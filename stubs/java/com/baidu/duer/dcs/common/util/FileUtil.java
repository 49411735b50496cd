/*
 * Stand-in for FileUtil of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): appends a line of
 * the request log to a file in the app's files folder. Written for this project from the calls of the project's SDK
 * copies.
 */
package com.baidu.duer.dcs.common.util;

import android.content.Context;

import com.baidu.duer.dcs.util.SystemServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    private static final String FILE_NAME = "dcs_request_log.txt";

    public static synchronized void appendStrToFileNew(String text) {
        Context context = SystemServiceManager.getAppContext();
        if (context == null || text == null) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
