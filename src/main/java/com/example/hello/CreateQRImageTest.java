package com.example.hello;

import android.graphics.Bitmap;

/**
 * Contract for building QR code bitmaps, either plain at a given size or with a head photo placed
 * in the middle.
 */
public interface CreateQRImageTest {
    /**
     * 创建中间带头像的二维码bitmap
     *
     * @param headPhoto 中间头像
     * @return bitmap 生成用于显示二维码的bitmap
     */
    Bitmap createQRImageWithHeadPhoto(Bitmap headPhoto);

    /**
     * 创建用于显示二维码的bitmap
     *
     * @param url 二维码地址
     * @param QR_WIDTH 二维码宽度
     * @param QR_HEIGHT 二维码高度
     * @return bitmap 生成用于显示二维码的bitmap
     */
    Bitmap createQRImage(String url, int QR_WIDTH, int QR_HEIGHT);
}
