/*
 * Has a setter as well as a getter, so the status can be changed after the reply is read. Any
 * value other than "0", including null, counts as failure.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 编辑客户、通讯录同步的返回：status "0" 成功，其它失败
 */
public class ClientEditRes extends BaseRes {

    /**
     * status : 0
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
