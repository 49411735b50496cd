/*
 * Request fields for a user's name, phone and bound code, extending BaseReq; each is a plain
 * getter and setter pair with no checks, so null values pass through unchanged.
 */
package com.galratec.personlife.business.finance;

import com.galratec.personlife.base.BaseReq;

public class ZybReq extends BaseReq{
    private String truename;
    private String boundCode;
    private String telphone;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getBoundCode() {
        return boundCode;
    }

    public void setBoundCode(String boundCode) {
        this.boundCode = boundCode;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
