/*
 * Builds the query parameters for a paged order list: page one of ten rows, timestamp zero and
 * status one by default, with staff name, phone, handler code and logon role taken from the
 * logged-in user when the object is constructed. Callers then narrow the query through the
 * setters, for example with a licence plate or an order state; if no user is logged in, the four
 * user-derived fields stay null.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.business.account.biz.LoginRes;

public class OrderCategoryReq extends BaseReq{

    /**
     * pageNo : 1
     * pageRows : 10
     * timestamps : 0
     * status : 1
     * orderState：状态
     * "licenseNo":车牌
     * "staffName": 用户姓名 ,
     * "staffTele": 电话
     * handler1Code 账号
     */

    private String pageNo = "1";
    private String pageRows = "10";
    /**
     * Plate and order state start as empty strings rather than null, so they have a value even
     * when no filter is set.
     */
    private String licenseNo = "";
    private String timestamps = "0";
    private String staffName;
    private String staffTele;
    private String status = "1";
    private String orderState = "";
    private String handler1Code;
    private String logonRole ;

    /**
     * User data is read only here, so a later login change does not reach an existing request
     * unless the setters are called.
     */
    public OrderCategoryReq(){
        //获取登录人员基本信息
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null){
            staffName = userInfo.getUsername();

            staffTele = userInfo.getTelphone();
            // Property-type users are identified by their username, all others by their bound
            // code.
            handler1Code = UserUtil.getInstance().userIsPropertyType() ? userInfo.getUsername() : userInfo.getBoundCode();

            // Example: a dlfs of "4" gives role "1", "5" gives "2", and any other value gives "3".
            String dlfs = userInfo.getDlfs();
            //登录角色：1：业委会；2：物业；3：业主
            if(dlfs.equals("1") || dlfs.equals("4")){
                logonRole = "1";
            }else if (dlfs.equals("2") || dlfs.equals("5")){
                logonRole = "2";
            }else
                logonRole = "3";
        }
    }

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

    public String getHandler1Code() {
        return handler1Code;
    }

    public void setHandler1Code(String handler1Code) {
        this.handler1Code = handler1Code;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLogonRole() {
        return logonRole;
    }

    public void setLogonRole(String logonRole) {
        this.logonRole = logonRole;
    }

    public String getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }



}
