/*
 * Request carrying two strings, staffName and staffTele, each set and read through its own
 * accessor pair. Nothing here checks or formats either value.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

public class NewZengXianReq extends BaseReq {
    //员工姓名
    private String staffName;
    private String staffTele;
    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffTele() {
        return staffTele;
    }

    public void setStaffTele(String staffTele) {
        this.staffTele = staffTele;
    }
}
