/*
 * Stand-in for TImage of TakePhoto (com.jph.takephoto, not served by any registry): one picture handed back, as a
 * file path. Written for this project from the app's calls only.
 */
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    /** 图片文件的路径 */
    public String getOriginalPath() {
        return originalPath;
    }
}
