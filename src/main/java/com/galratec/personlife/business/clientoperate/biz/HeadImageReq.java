/*
 * Holds one base64 string as given. Encoding it and keeping it within any size limit are left to
 * the caller.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 上传头像：图片的base64字符串
 */
public class HeadImageReq extends BaseReq {

    private String image;

    public void setImage(String image) {
        this.image = image;
    }
}
