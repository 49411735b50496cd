/*
 * Sends one phone number exactly as set. The setter neither trims it nor checks its format.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 客户分享绑定前置（按手机号查询客户在各应用的绑定状态）
 */
public class BindReq extends BaseReq {

    /**
     * phone : 13800000000
     */
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
