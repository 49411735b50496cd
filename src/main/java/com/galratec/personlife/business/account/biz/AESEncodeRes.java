/*
 * Reply carrying one encrypted string in data, alongside the shared result and message fields.
 */
package com.galratec.personlife.business.account.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 获取AES加密参数的返回，data为加密后的参数
 */
public class AESEncodeRes extends BaseRes {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
