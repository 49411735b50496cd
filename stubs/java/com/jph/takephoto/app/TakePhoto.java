/*
 * Stand-in for the TakePhoto interface of TakePhoto (com.jph.takephoto, not served by any registry): pick pictures
 * from the gallery or take one with the camera, hand them back as files. Written for this project from the app's
 * calls only.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** 从相册选多张（最多 limit 张） */
    void onPickMultiple(int limit);

    /** 从相册选一张，剪切后存到 outPutUri */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** 拍一张，剪切后存到 outPutUri */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** 压缩设置 */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** 结果回调 */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
