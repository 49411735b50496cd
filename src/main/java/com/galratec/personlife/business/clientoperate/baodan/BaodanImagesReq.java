/*
 * Upload request body extending BaseReq with a setter-only list of Image entries, each wrapping
 * one encoded image string.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import com.galratec.personlife.base.BaseReq;

import java.util.ArrayList;

/**
 * 保单图片上传请求（user/uploadImgs）：每张图片为一个 Base64 字符串。
 */
public class BaodanImagesReq extends BaseReq {

    private ArrayList<Image> imageList;

    public void setImageList(ArrayList<Image> imageList) {
        this.imageList = imageList;
    }

    public static class Image {

        private String image;//图片 Base64

        public void setImage(String image) {
            this.image = image;
        }
    }
}
