/*
 * Form state for one record: text fields, four flags that gate editing and visibility, and lists
 * of images and liabilities. clone gives the copy its own list objects but shares the list
 * elements and all String values. Adding or removing items on a copy leaves the original's lists
 * unchanged, while mutating a shared BaoDanImageEntry is seen by both.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaoDanLayoutEntry implements Serializable, Cloneable {
    private String assetName;
    private String assetNum;
    private String company;
    private String csrName;
    private String insurancePeriod;
    private String insured;
    private String nextPayDate;
    private String payMent;
    /**
     * Kept as a String here, while BaoDanDesRes.DataEntity stores a double under the same name.
     */
    private String premiumYear;
    private String startDt;
    private String status;

    /**
     * A new entry starts with info editing, the submit button and image editing all enabled.
     * Liability editing starts disabled until setBaoeZeRenEditAble(true) is called.
     */
    private boolean baodanInfoEditAble = true;//保单信息可编辑状态
    private boolean baoeZeRenEditAble = false;//保额责任可编辑状态
    private boolean submitButtonVisible = true;//保存按钮可见状态
    private boolean imgEditable = true;//图片拍照事件处理

    /**
     * Both lists are null on a new instance. Nothing in this class initialises them.
     */
    private List<BaoDanImageEntry> danImageEntries;//保单图片
    private List<Liability> liabilities;//保额责任

    public boolean isBaoeZeRenEditAble() {
        return baoeZeRenEditAble;
    }

    public void setBaoeZeRenEditAble(boolean baoeZeRenEditAble) {
        this.baoeZeRenEditAble = baoeZeRenEditAble;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetNum() {
        return assetNum;
    }

    public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCsrName() {
        return csrName;
    }

    public void setCsrName(String csrName) {
        this.csrName = csrName;
    }

    public String getInsurancePeriod() {
        return insurancePeriod;
    }

    public void setInsurancePeriod(String insurancePeriod) {
        this.insurancePeriod = insurancePeriod;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getNextPayDate() {
        return nextPayDate;
    }

    public void setNextPayDate(String nextPayDate) {
        this.nextPayDate = nextPayDate;
    }

    public String getPayMent() {
        return payMent;
    }

    public void setPayMent(String payMent) {
        this.payMent = payMent;
    }

    public String getPremiumYear() {
        return premiumYear;
    }

    public void setPremiumYear(String premiumYear) {
        this.premiumYear = premiumYear;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BaoDanImageEntry> getDanImageEntries() {
        return danImageEntries;
    }

    public void setDanImageEntries(List<BaoDanImageEntry> danImageEntries) {
        this.danImageEntries = danImageEntries;
    }

    public List<Liability> getLiabilities() {
        return liabilities;
    }

    public void setLiabilities(List<Liability> liabilities) {
        this.liabilities = liabilities;
    }

    public boolean isBaodanInfoEditAble() {
        return baodanInfoEditAble;
    }

    public void setBaodanInfoEditAble(boolean baodanInfoEditAble) {
        this.baodanInfoEditAble = baodanInfoEditAble;
    }

    public boolean isSubmitButtonVisible() {
        return submitButtonVisible;
    }

    public void setSubmitButtonVisible(boolean submitButtonVisible) {
        this.submitButtonVisible = submitButtonVisible;
    }

    public boolean isImgEditable() {
        return imgEditable;
    }

    public void setImgEditable(boolean imgEditable) {
        this.imgEditable = imgEditable;
    }

    /**
     * super.clone copies every field, including the four flags, and then the two lists are
     * replaced with new ArrayLists holding the same elements. addAll throws NullPointerException
     * on a null argument, so both lists must be set before clone is called.
     */
    @Override
    public BaoDanLayoutEntry clone() {
        BaoDanLayoutEntry entry = null;
        try {
            entry = (BaoDanLayoutEntry) super.clone();
            List<BaoDanImageEntry> ls = new ArrayList<BaoDanImageEntry>();
            ls.addAll(danImageEntries);
            entry.setDanImageEntries(ls);

            List<Liability> lis = new ArrayList<Liability>();
            lis.addAll(liabilities);
            entry.setLiabilities(lis);

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return entry;
    }
}
