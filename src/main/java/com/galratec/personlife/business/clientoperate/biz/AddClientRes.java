/*
 * Add-client reply exposing its own status field and csrId through getters; ShouGongLuRuActivity
 * checks this status against "0".
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 添加客户的返回：status "0" 成功，csrId 为新客户的id
 */
public class AddClientRes extends BaseRes {

    /**
     * status : 0
     * csrId : 1001
     */
    private String status;
    private String csrId;

    public String getStatus() {
        return status;
    }

    public String getCsrId() {
        return csrId;
    }
}
