/*
 * Response wrapper holding a status string and one policy Item. Each Item field carries an
 * @AdapterItem annotation with a display label and a sortId. The two amounts also set isMoneyType.
 */
package com.galratec.personlife.business.me;

import android.support.annotation.Nullable;

import com.galratec.personlife.annotation.AdapterItem;

import java.io.Serializable;

public class MeChudandesRes {

    /**
     * A single policy record, not a list.
     */
    private Item data;
    private String status;

    public void setData(Item data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Item getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Serializable, so an Item can be written with Java serialization, for example into an Intent
     * or Bundle.
     */
    public static class Item implements Serializable {

        /**
         * sortId 1 to 10 is used exactly once across the ten fields, and it differs from
         * declaration order: the policy number (1) comes before the product name (2).
         */
        @AdapterItem(name = "险种名称：",sortId = 2)
        private String assetName;
        @AdapterItem(name = "保单号：",sortId = 1)
        private String assetNum;
        @AdapterItem(name = "签单日期：",sortId = 7)
        private String inceptionDt;
        @AdapterItem(name = "保险期(年)：",sortId = 10)
        private String insurDur;
        @AdapterItem(name = "缴费方式：",sortId = 4)
        private String payType;
        /**
         * Primitive double, so an Item whose amount is never set holds 0.0 rather than null.
         */
        @AdapterItem(name = "实际保费（元）：",sortId = 5,isMoneyType = true)
        private double premium;
        @AdapterItem(name = "保额：",sortId = 6,isMoneyType = true)
        private double revenue;
        /**
         * Policy status for display, separate from the response-level status string of the outer
         * class.
         */
        @AdapterItem(name = "保单状态：",sortId = 3)
        private String status;


        @Nullable
        @AdapterItem(name = "生效日期：",sortId = 8)
        private String startDt;

        /**
         * sortId 9 places the end date between the start date (8) and the term in years (10).
         */
        @AdapterItem(name = "失效日期：",sortId = 9)
        private String outForceDt;

        public String getOutForceDt() {
            return outForceDt;
        }

        public void setOutForceDt(String outForceDt) {
            this.outForceDt = outForceDt;
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public void setAssetNum(String assetNum) {
            this.assetNum = assetNum;
        }

        public void setInceptionDt(String inceptionDt) {
            this.inceptionDt = inceptionDt;
        }

        public void setInsurDur(String insurDur) {
            this.insurDur = insurDur;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPremium(double premium) {
            this.premium = premium;
        }

        public void setRevenue(double revenue) {
            this.revenue = revenue;
        }

        public void setStartDt(String startDt) {
            this.startDt = startDt;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAssetName() {
            return assetName;
        }

        public String getAssetNum() {
            return assetNum;
        }

        public String getInceptionDt() {
            return inceptionDt;
        }

        public String getInsurDur() {
            return insurDur;
        }

        public String getPayType() {
            return payType;
        }

        public double getPremium() {
            return premium;
        }

        public double getRevenue() {
            return revenue;
        }

        public String getStartDt() {
            return startDt;
        }

        public String getStatus() {
            return status;
        }
    }
}
