/*
 * Carries one share event for registration: the product code and name, the share category code and
 * name, the share details, and the current user's username, login-mode code and phone. The
 * no-argument constructor copies those user fields from UserUtil's user info when the object is
 * created. The two-argument constructor chains to it and then sets the category. The share dialogs
 * here build one with ("1","寿险"), ("7","广发银行") or ("3","养老险"), fill in product and user name, and
 * hand it to ShareResultService.registerShareId. Clone gives a field-by-field copy.
 */
package com.galratec.personlife.business.finance;

import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.LoginRes;

import java.io.Serializable;

/**
 * Implementing Cloneable is what lets Object.clone in Clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class FinanShareResultReq implements Serializable,Cloneable{
    private String productCode;
    private String productName;
    private String shareDetails;
    private String shareType;   //分享产品大类
    private String shareName;   //分享产品大类名称
    private String pcard;
    private String channel;
    private String staffName;
    private String staffTele;
    private String shareClasses;
    /**
     * customerPhoneDatils and shareDatils are separate fields from shareDetails. The dialogs here
     * set only shareDetails.
     */
    private String customerPhoneDatils;
    private String shareDatils;

    private String userId;
    private String userName;
    private String userTele;

    private String dlfs;

    /**
     * Needs a non-null user info from UserUtil, or this throws NullPointerException. userId gets
     * the username, while userName is left null for callers to fill.
     */
    public FinanShareResultReq() {
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        this.userId = userInfo.getUsername();
        this.dlfs = userInfo.getDlfs();
        this.userTele = userInfo.getTelphone();
    }

    public FinanShareResultReq(String shareType, String shareName) {
        // Runs first so the user fields are filled before the category is set.
        this();
        this.shareType = shareType;
        this.shareName = shareName;
    }

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public String getShareClasses() {
        return shareClasses;
    }

    public void setShareClasses(String shareClasses) {
        this.shareClasses = shareClasses;
    }

    public String getCustomerPhoneDatils() {
        return customerPhoneDatils;
    }

    public void setCustomerPhoneDatils(String customerPhoneDatils) {
        this.customerPhoneDatils = customerPhoneDatils;
    }

    public String getShareDatils() {
        return shareDatils;
    }

    public void setShareDatils(String shareDatils) {
        this.shareDatils = shareDatils;
    }

    public String getShareDetails() {
        return shareDetails;
    }

    public void setShareDetails(String shareDetails) {
        this.shareDetails = shareDetails;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDlfs() {
        return dlfs;
    }

    public void setDlfs(String dlfs) {
        this.dlfs = dlfs;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTele() {
        return userTele;
    }

    public void setUserTele(String userTele) {
        this.userTele = userTele;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    /**
     * Object.clone copies each field reference. Every field is a String, so later setters on
     * either copy don't affect the other. The catch can return null only if cloning is refused,
     * which Cloneable rules out for this class.
     */
    public FinanShareResultReq Clone(){
        FinanShareResultReq res=null;
        try {
            res=(FinanShareResultReq)clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return res;
    }
}
