/*
 * Maps the customer detail reply into a status string and one DataBean holding the profile,
 * marriage and child details. Every DataBean field is a String with only a getter. Numeric values
 * such as age and annuaIncome, and codes such as sex, must therefore be converted by the caller.
 * DataBean is Serializable, so the whole profile can be serialised as one object.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;

/**
 * 客户详情：status "0" 成功，"1" 失败（message 为提示）
 */
public class ClientDetailRes extends BaseRes {

    /**
     * status : 0
     * data : {"csrId":"1001","csrSrc":"1","name":"张三","sex":"1","age":"35","annuaIncome":"20","mobile":"13800000000",...}
     */
    private String status;
    /**
     * Nothing here sets it, so it stays null when the reply has no data. Check it before reading
     * any field.
     */
    private DataBean data;

    /**
     * Compare with "0" as a string. It is null if the reply leaves the field out.
     */
    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * sex、idType、marriageFlag 为代码（见 Dic）；headPortrait 为头像代码，headPortraitUrl 为头像地址；
     * mark 为标签id以"_"连接，如 "2_5"；childrenFlag "1" 有子女，"0" 无。
     */
    public static class DataBean implements Serializable {
        /**
         * csrId and csrSrc match the ClientReq fields of the same names, so a query or edit
         * request can be filled from them.
         */
        private String csrId;
        private String csrSrc;
        private String name;
        private String sex;
        private String age;
        private String annuaIncome;
        private String mobile;
        private String address;
        private String mark;
        private String headPortrait;
        private String headPortraitUrl;
        /**
         * No format is checked here. ClientReq expects birthday as yyyy-MM-dd, so a value copied
         * across should be in that form.
         */
        private String birthdayStr;
        private String idType;
        private String idCode;
        private String marriageFlag;
        private String marriageName;
        private String spouseName;
        private String spouseAge;
        private String childrenFlag;
        private String childrenName;
        private String childrenAge;

        public String getCsrId() {
            return csrId;
        }

        public String getCsrSrc() {
            return csrSrc;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getAnnuaIncome() {
            return annuaIncome;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getMark() {
            return mark;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public String getBirthdayStr() {
            return birthdayStr;
        }

        public String getIdType() {
            return idType;
        }

        public String getIdCode() {
            return idCode;
        }

        public String getMarriageFlag() {
            return marriageFlag;
        }

        public String getMarriageName() {
            return marriageName;
        }

        public String getSpouseName() {
            return spouseName;
        }

        public String getSpouseAge() {
            return spouseAge;
        }

        public String getChildrenFlag() {
            return childrenFlag;
        }

        public String getChildrenName() {
            return childrenName;
        }

        public String getChildrenAge() {
            return childrenAge;
        }
    }
}
