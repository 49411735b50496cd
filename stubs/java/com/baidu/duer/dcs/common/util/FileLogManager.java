/*
 * Stand-in for FileLogManager of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): writes log
 * lines to files in a folder, up to a number of files of a given size each, the oldest overwritten. Written for this
 * project from the calls of the project's LogUtil copy.
 */
package com.baidu.duer.dcs.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileLogManager {
    private static final FileLogManager INSTANCE = new FileLogManager();

    private String path;
    private int fileNum = 1;
    private long fileSize = 1024 * 1024;
    private int current;

    public static FileLogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String path, int fileNum, long fileSize) {
        this.path = path;
        this.fileNum = Math.max(1, fileNum);
        this.fileSize = Math.max(1, fileSize);
        this.current = 0;
    }

    public synchronized void writeLog(String log) {
        if (path == null || log == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "dcs_log_" + current + ".txt");
        boolean append = true;
        if (file.length() >= fileSize) {
            current = (current + 1) % fileNum;
            file = new File(dir, "dcs_log_" + current + ".txt");
            append = false;
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
