/*
 * Holds the customer-label response: a list of label beans. Each bean has a remark, a code, a
 * flag, a numeric id and a name, plus a local selection flag that the sample does not contain.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * description：客户标签
 */

public class ClientMarkRes extends BaseRes {

    /**
     * customerMark : [{"mRemark":"123\n","mCode":67,"mFlag":"#","mId":0,"mName":"#"},{"mRemark":"234","mCode":66,"mFlag":"B","mId":1,"mName":"B"},{"mRemark":"234","mCode":67,"mFlag":"C","mId":1,"mName":"C"}]
     * remake : 操作成功
     * result : success
     * message : 操作成功
     */

    private List<CustomerMarkBean> customerMark;

    public List<CustomerMarkBean> getCustomerMark() {
        return customerMark;
    }

    public void setCustomerMark(List<CustomerMarkBean> customerMark) {
        this.customerMark = customerMark;
    }

    /**
     * The accessors put an uppercase M after get and set, as in getMCode for mCode. Java bean
     * introspection keeps the case of a name that starts with two capitals, so it reports these
     * properties as MCode, MFlag and so on, not as mCode.
     */
    public static class CustomerMarkBean {
        /**
         * mRemark : 123
         * mCode : 67
         * mFlag : #
         * mId : 0
         * mName : #
         */

        private String mRemark;
        private String mCode;
        private String mFlag;
        /**
         * mId is a primitive int that reads 0 when unset. The sample also uses 0 as a real id, so
         * a missing id and id 0 look the same.
         */
        private int mId;
        private String mName;
        /**
         * Local UI state: setSelect stores it and isSelect reads it, and it starts as false.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getMCode() {
            return mCode;
        }

        public void setMCode(String mCode) {
            this.mCode = mCode;
        }

        public String getMFlag() {
            return mFlag;
        }

        public void setMFlag(String mFlag) {
            this.mFlag = mFlag;
        }

        public int getMId() {
            return mId;
        }

        public void setMId(int mId) {
            this.mId = mId;
        }

        public String getMName() {
            return mName;
        }

        public void setMName(String mName) {
            this.mName = mName;
        }

        public String getMRemark() {
            return mRemark;
        }

        public void setMRemark(String mRemark) {
            this.mRemark = mRemark;
        }
    }

}
