/*
 * Carries a phone number as a BaseReq-based request; the no-argument constructor leaves it null
 * until setPhoneNumber is called.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class MeVerityCodeReq extends BaseReq {

    private String phoneNumber;

    public MeVerityCodeReq(String phoneNumber){
        this.phoneNumber=phoneNumber;
    }

    public MeVerityCodeReq(){}

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
