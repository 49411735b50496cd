/*
 * Puts a bitmap onto a white background, so transparent pixels come out white in a new image.
 */
package com.galratec.personlife.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 图片工具类
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 图标换色：把透明背景换成白色（微信等缩略图会把透明部分显示为黑色），返回新的图片，原图不变
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Drawn at the origin over white with a null paint, so partly transparent pixels blend
        // with the white.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
