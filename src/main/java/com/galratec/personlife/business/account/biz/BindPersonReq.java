/*
 * Request extending BaseReq that carries one bound code, supplied either through the constructor
 * or through the setter.
 */
package com.galratec.personlife.business.account.biz;

import com.galratec.personlife.base.BaseReq;

public class BindPersonReq extends BaseReq {

    private String boundCode;
    /**
     * With this constructor the code stays null until setBoundCode is called.
     */
    public BindPersonReq() {
        super();
    }
    public BindPersonReq(String code) {
        super();
        boundCode = code;
    }
    public String getBoundCode() {
        return boundCode;
    }

    public void setBoundCode(String boundCode) {
        this.boundCode = boundCode;
    }
}
