/*
 * One request class serves both the customer detail query and the customer edit. A query fills
 * csrId, agentId and csrSrc, and an edit fills the profile fields as well. Every field is a
 * write-only String stored unchanged, with no check on codes, dates or lengths. The caller must
 * therefore format each value before setting it. Fields that are never set stay null.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

/**
 * 客户详情查询（csrId、agentId、csrSrc）及编辑客户的请求。
 * sex、idType、marriageFlag 为代码（见 Dic），birthday 为 yyyy-MM-dd，mark 为标签id以"_"连接。
 */
public class ClientReq extends BaseReq {

    private String csrId;
    private String agentId;
    private String csrSrc;
    private String boundCode;
    private String name;
    private String sex;
    /**
     * Nothing parses the value, so a date in another form, such as yyyy/MM/dd, is sent as it
     * stands.
     */
    private String birthday;
    private String mobile;
    /**
     * Plain text: a number with a unit or separators is not rejected here.
     */
    private String annuaIncome;
    private String idType;
    private String idCode;
    private String address;
    private String marriageFlag;
    private String spouseName;
    private String spouseAge;
    private String childrenFlag;
    private String childrenName;
    private String childrenAge;
    /**
     * The caller joins the tag ids before calling setMark, so ids 3, 7 and 9 become "3_7_9".
     */
    private String mark;
    /**
     * Mirrors the two avatar fields of ClientDetailRes.DataBean, so both can be copied across
     * unchanged.
     */
    private String headPortrait;
    private String headPortraitUrl;

    public void setCsrId(String csrId) {
        this.csrId = csrId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCsrSrc(String csrSrc) {
        this.csrSrc = csrSrc;
    }

    public void setBoundCode(String boundCode) {
        this.boundCode = boundCode;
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

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }
}
