/*
 * Stand-in for CompressConfig of TakePhoto (com.jph.takephoto, not served by any registry): the wished size of
 * compressed pictures. Written for this project from the app's calls only.
 */
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    /** 压缩后期望的最大字节数 */
    private int maxSize = 100 * 1024;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public CompressConfig setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
