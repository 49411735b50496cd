/*
 * Response wrapping one non-car order's detail record. The record's field names match
 * NoCarOrderListRes.Item. Each field carries an AdapterItem annotation that pairs a display label
 * with a sortId. Labels cover order number, product, insure and pay times, pay status, proposal
 * number, policyholder and insured.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.annotation.AdapterItem;
import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;

public class NoCarOrderDesRes extends BaseRes {


    private MeNoCarOrderDesEntity data;

    public MeNoCarOrderDesEntity getData() {
        return data;
    }

    public void setData(MeNoCarOrderDesEntity data) {
        this.data = data;
    }

    /**
     * Implements Serializable so that an instance can be put into an Intent or Bundle extra.
     */
    public static class MeNoCarOrderDesEntity implements Serializable {

        /**
         * sortId values run 1 to 8 in declaration order with no gaps or repeats. A new field would
         * continue at 9.
         */
        @AdapterItem(name = "订单号：", sortId = 1)
        private String p_pid;
        @AdapterItem(name = "产品名称：", sortId = 2)
        private String productName;
        @AdapterItem(name = "投保时间：", sortId = 3)
        private String m_sendTime;
        @AdapterItem(name = "支付时间：", sortId = 4)
        private String p_payTime;
        /**
         * Holds the raw status code; NoCarOrderListAdapter.getPayStateStr turns the codes 0, 1 and
         * 2 into text.
         */
        @AdapterItem(name = "支付状态：", sortId = 5)
        private String payStatus;
        @AdapterItem(name = "投保单号：", sortId = 6)
        private String r_proposalNo;
        @AdapterItem(name = "投保人：", sortId = 7)
        private String a_appliName;
        @AdapterItem(name = "被保险人：", sortId = 8)
        private String i_insuredName;

        public String getP_pid() {
            return p_pid;
        }

        public void setP_pid(String p_pid) {
            this.p_pid = p_pid;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getM_sendTime() {
            return m_sendTime;
        }

        public void setM_sendTime(String m_sendTime) {
            this.m_sendTime = m_sendTime;
        }

        public String getP_payTime() {
            return p_payTime;
        }

        public void setP_payTime(String p_payTime) {
            this.p_payTime = p_payTime;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getR_proposalNo() {
            return r_proposalNo;
        }

        public void setR_proposalNo(String r_proposalNo) {
            this.r_proposalNo = r_proposalNo;
        }

        public String getA_appliName() {
            return a_appliName;
        }

        public void setA_appliName(String a_appliName) {
            this.a_appliName = a_appliName;
        }

        public String getI_insuredName() {
            return i_insuredName;
        }

        public void setI_insuredName(String i_insuredName) {
            this.i_insuredName = i_insuredName;
        }
    }

}
