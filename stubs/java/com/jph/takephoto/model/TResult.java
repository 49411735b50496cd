/*
 * Stand-in for TResult of TakePhoto (com.jph.takephoto, not served by any registry): the pictures a pick or capture
 * gave. Written for this project from the app's calls only.
 */
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images == null ? new ArrayList<TImage>() : images);
    }

    public static TResult of(TImage image) {
        ArrayList<TImage> list = new ArrayList<>();
        if (image != null) {
            list.add(image);
        }
        return new TResult(list);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    /** 第一张，没有时为 null */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
