/*
 * Holds the binding parameters as one String value, null until set, rather than a list or an
 * object.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 描述：一账通参数，data 直接拼接在一账通地址后面
 */
public class YZTRes extends BaseRes {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
