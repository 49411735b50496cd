/*
 * Request body for the appointment order list. It carries the staff member's name and phone, set
 * from the logged-in user, plus pageNo and pageRows for paging, all as strings.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class YuYueOrderListReq extends BaseReq {
    private String staffName;
    private String staffTele;
    /**
     * Both paging fields are strings, so callers convert them first, as onHttpRequest does with
     * String.valueOf.
     */
    private String pageNo;
    private String pageRows;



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


    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageRows() {
        return pageRows;
    }

    public void setPageRows(String pageRows) {
        this.pageRows = pageRows;
    }
}
