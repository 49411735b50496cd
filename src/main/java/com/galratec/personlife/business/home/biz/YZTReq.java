/*
 * Builds the account-binding parameter request, adding only a real-name string to the base
 * request.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 描述：一账通绑定参数请求
 */
public class YZTReq extends BaseReq {

    private String truename;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
