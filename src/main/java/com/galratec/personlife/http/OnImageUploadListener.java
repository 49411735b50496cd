package com.galratec.personlife.http;

import android.support.annotation.NonNull;

/**
 * 类描述：文件上传回调监听
 */

public interface OnImageUploadListener<T> {
    /**
     * 图片上传失败回调
     */
    public void OnImageUploadFail(@NonNull String message);

    /**
     * 图片上传成功回调
     */
    public void OnImageUploadSucceed(@NonNull T t);
}
