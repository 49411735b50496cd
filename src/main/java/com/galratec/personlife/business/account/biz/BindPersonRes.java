/*
 * Response extending BaseRes that exposes one string field through a plain getter and setter pair.
 */
package com.galratec.personlife.business.account.biz;

import com.galratec.personlife.base.BaseRes;

public class BindPersonRes extends BaseRes {

    private String gstchtml_code;

    public String getGstchtml_code() {
        return gstchtml_code;
    }

    public void setGstchtml_code(String gstchtml_code) {
        this.gstchtml_code = gstchtml_code;
    }
}
