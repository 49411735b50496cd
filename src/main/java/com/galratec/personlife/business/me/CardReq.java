/*
 * Builds the business-card query, adding a single name field to the base request.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

/**
 * 查询名片
 */
public class CardReq extends BaseReq {

    private String truename;//姓名

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
