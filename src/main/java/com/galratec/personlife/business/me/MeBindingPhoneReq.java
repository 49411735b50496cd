/*
 * Request body for the phone bind or change call, carrying the phone number and verification code.
 * Only the phone number has accessors, and it is read back after success.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class MeBindingPhoneReq extends BaseReq{

    private String phoneNumber;
    private String yzm;

    public MeBindingPhoneReq(String phoneNumber,String yzm) {
        this.phoneNumber = phoneNumber;
        this.yzm = yzm;
    }
    public MeBindingPhoneReq() {
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
