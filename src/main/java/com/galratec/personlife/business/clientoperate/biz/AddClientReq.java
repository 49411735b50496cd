/*
 * Request body for a new client that also serves as the scan result passed to the manual entry
 * screen, which reads only name, sex, birthday, ID type, ID code and address through getters. The
 * remaining fields have setters only and are filled by ShouGongLuRuActivity.addClient just before
 * posting, while fields the form skips stay null.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 添加客户。扫描证件后以 "AddClientReq" 传给手工录入页面预填，此时 sex、idType 为文字（男/女、身份证/其他）；
 * 提交时 sex、idType、marriageFlag 为代码（见 Dic），birthday 为 yyyy-MM-dd。
 */
public class AddClientReq extends BaseReq {

    /**
     * ShouGongLuRuActivity sets agentId to the logged-in username and sysSrc to that user's dlfs
     * mapped through Dic.clientSysSrc.
     */
    private String agentId;
    private String sysSrc;
    private String name;
    private String sex;
    private String birthday;
    private String mobile;
    private String annuaIncome;
    private String idType;
    private String idCode;
    private String address;
    private String marriageFlag;
    /**
     * Spouse fields stay null unless the marital status on submit is 已婚 or 丧偶.
     */
    private String spouseName;
    private String spouseAge;
    /**
     * Always set on submit: "1" comes with children name and age, "0" leaves both null.
     */
    private String childrenFlag;
    private String childrenName;
    private String childrenAge;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAnnuaIncome(String annuaIncome) {
        this.annuaIncome = annuaIncome;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMarriageFlag(String marriageFlag) {
        this.marriageFlag = marriageFlag;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public void setSpouseAge(String spouseAge) {
        this.spouseAge = spouseAge;
    }

    public void setChildrenFlag(String childrenFlag) {
        this.childrenFlag = childrenFlag;
    }

    public void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }

    public void setChildrenAge(String childrenAge) {
        this.childrenAge = childrenAge;
    }
}
