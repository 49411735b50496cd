/*
 * Query parameters for a paged car order list request. Every value is a String with a plain setter
 * and getter, and any field left unset stays null.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class MeCarOrderListReq extends BaseReq {

    private String handler1Code;
    private String licenseNo;
    private String logonRole;
    private String number;
    /**
     * Page index held as text, so a numeric page must be converted to a string before it is set,
     * for example "1".
     */
    private String pageNO;// 第几页
    private String userCode;
    private String undwrtState;
    /**
     * Set independently of undwrtState, and like the other fields it is neither validated nor
     * given a default.
     */
    private String payendstatus;

    public void setHandler1Code(String handler1Code) {
        this.handler1Code = handler1Code;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setLogonRole(String logonRole) {
        this.logonRole = logonRole;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPageNO(String pageNO) {
        this.pageNO = pageNO;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setPayendstatus(String payendstatus) {
        this.payendstatus = payendstatus;
    }

    public void setUndwrtState(String undwrtState) {
        this.undwrtState = undwrtState;
    }

    public String getHandler1Code() {

        return handler1Code;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getLogonRole() {
        return logonRole;
    }

    public String getNumber() {
        return number;
    }

    public String getPageNO() {
        return pageNO;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getPayendstatus() {
        return payendstatus;
    }

    public String getUndwrtState() {
        return undwrtState;
    }


}
