/*
 * Encodes a text into a QR code bitmap with ZXing and can then stamp a square picture over its
 * centre. createQRImage builds the matrix at the highest error correction, turns each module into
 * an opaque black or white pixel, and keeps the result in mQRBitmap. createQRImageWithHeadPhoto
 * works only from that kept bitmap, so it returns null until createQRImage has succeeded once. It
 * draws onto a mutable copy, so the kept code stays free of any overlay for later calls.
 */
package com.example.hello;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 用ZXing生成二维码图片
 * createQRImage 生成二维码；createQRImageWithHeadPhoto 在最近生成的二维码中间放上头像
 * （纠错等级H，中间被头像盖住的部分仍可识别）
 */
public class CreateQRImageTest1 implements CreateQRImageTest {

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    /** 头像边长占二维码边长的比例 */
    private static final float HEAD_PHOTO_RATIO = 0.2f;

    /** 最近生成的二维码 */
    private Bitmap mQRBitmap;

    @Override
    public Bitmap createQRImageWithHeadPhoto(Bitmap headPhoto) {
        if (mQRBitmap == null) {
            return null;
        }
        Bitmap result = mQRBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A null picture still returns a fresh copy, never the kept bitmap itself.
        if (headPhoto == null) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // The picture is a square whose side is a fifth of the shorter edge, truncated. Example: a
        // 300x400 code gives size 60, left (300-60)/2 = 120 and top (400-60)/2 = 170, so the
        // square sits exactly in the middle.
        int size = (int) (Math.min(width, height) * HEAD_PHOTO_RATIO);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        Canvas canvas = new Canvas(result);
        // The null source rect scales the whole picture into the target square, whatever its own
        // size or aspect.
        canvas.drawBitmap(headPhoto, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }

    /**
     * @return 地址为空或宽高不大于0时返回null
     */
    @Override
    public Bitmap createQRImage(String url, int QR_WIDTH, int QR_HEIGHT) {
        if (TextUtils.isEmpty(url) || QR_WIDTH <= 0 || QR_HEIGHT <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H keeps the code readable with part of it covered by the centre picture; MARGIN 1
        // keeps a quiet zone of one module around it.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The bitmap takes its size from the matrix, not from the requested width and height.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) lands at y * width + x, which matches the stride
                // of width passed to setPixels below.
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        mQRBitmap = bitmap;
        return bitmap;
    }
}
