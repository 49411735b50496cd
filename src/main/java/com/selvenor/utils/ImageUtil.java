/*
 * Lazily created singleton for two bitmap tasks. It decodes a resource at a power-of-two reduced
 * size near a requested size, and it JPEG-compresses an image file toward a size limit before
 * Base64 encoding it. Resource decoding reads the file twice: first bounds only, then pixels with
 * the computed sample size.
 */
package com.selvenor.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具：按尺寸采样解码、压缩转 Base64
 */
public class ImageUtil {

    private static ImageUtil sInstance;

    private ImageUtil() {
    }

    public static synchronized ImageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImageUtil();
        }
        return sInstance;
    }

    /**
     * 按目标宽高计算采样率后解码资源图片
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // The sample size doubles while both halved dimensions stay at or above the request. A
            // 4000x3000 image with a 1000x750 request goes 1, 2, 4 and stops at 4, which decodes
            // at exactly 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 读取图片文件，JPEG 压缩到不超过 maxKb（质量降到 10 为止），返回 Base64 字符串；读取失败返回 null
     */
    public String toBase64String(String path, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is compared in whole KB by integer division. Each pass lowers quality by 10 and
        // recompresses from the bitmap. The loop stops once the output is within maxKb or quality
        // reaches 10, so the result can still exceed the limit.
        while (out.toByteArray().length / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
