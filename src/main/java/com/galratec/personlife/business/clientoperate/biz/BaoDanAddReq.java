/*
 * Holds the form fields of a new policy as private strings with one setter each and no getters.
 * The setters store values unchanged and check, trim or encode nothing. BaoDanEditReq extends this
 * class, so every field here is also part of an edit request. liabilitys and images must already
 * be in their encoded form when their setters are called.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * Description：保单添加请求（user/addAsset）
 * 字段与 BaoDanLayoutEntry 的表单内容对应，另加 agentId（客户经理工号）、csrId（客户id）；
 * liabilitys、images 为 Gson JSON 再经 Base64 编码后的字符串。
 */
public class BaoDanAddReq extends BaseReq {

    /**
     * Turning the list into this form is the caller's job. A plain JSON string stored here would
     * not match the format named in the field comment.
     */
    private String liabilitys;//保险责任（Base64(JSON)）
    private String images;//保单图片（Base64(JSON)）
    private String premiumYear;//年缴保费
    private String assetName;//资产名
    private String company;//保险公司
    private String agentId;//客户经理员工号
    private String assetNum;//保单号
    private String csrId;//客户id
    private String csrName;//投保人
    private String insurancePeriod;//保障期限
    private String insured;//被保险人
    /**
     * Dates are plain strings and no format is checked, so the caller decides the exact text that
     * is sent.
     */
    private String nextPayDate;//下次缴费日期
    private String payMent;//缴费期限
    private String startDt;//生效日期
    /**
     * Free text: nothing here limits it to the two values named in the field comment.
     */
    private String status;//正常有效/失效

    public void setLiabilitys(String liabilitys) {
        this.liabilitys = liabilitys;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPremiumYear(String premiumYear) {
        this.premiumYear = premiumYear;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public void setCsrId(String csrId) {
        this.csrId = csrId;
    }

    public void setCsrName(String csrName) {
        this.csrName = csrName;
    }

    public void setInsurancePeriod(String insurancePeriod) {
        this.insurancePeriod = insurancePeriod;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public void setNextPayDate(String nextPayDate) {
        this.nextPayDate = nextPayDate;
    }

    public void setPayMent(String payMent) {
        this.payMent = payMent;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
