/*
 * Response for one page of non-car orders: a list of Item rows plus the BaseRes fields.
 * NoCarOrderListFragment reads the list and the last row's timestamps, and NoCarOrderListAdapter
 * displays each row.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

public class NoCarOrderListRes extends BaseRes {
    /**
     * May be null or empty; the fragment treats both cases the same, as a page with no orders.
     */
    private List<Item> data;

    public void setData(List<Item> data) {
        this.data = data;
    }

    public List<Item> getData() {
        return data;
    }

    /**
     * One order row; its field names match NoCarOrderDesRes.MeNoCarOrderDesEntity.
     */
    public static class Item {

        /**
         * Paging cursor: the last row's value becomes the timestamps of the next load-more
         * request.
         */
        private String timestamps;
        /**
         * The adapter cuts this field and p_payTime to 10 characters only when they are exactly 19
         * long.
         */
        private String m_sendTime;
        private String p_payTime;
        private String p_pid;
        private String payStatus;
        private String r_proposalNo;
        private String i_insuredName;
        private String productName;
        private String a_appliName;

        public void setA_appliName(String a_appliName) {
            this.a_appliName = a_appliName;
        }

        public void setI_insuredName(String i_insuredName) {
            this.i_insuredName = i_insuredName;
        }

        public void setM_sendTime(String m_sendTime) {
            this.m_sendTime = m_sendTime;
        }

        public void setP_payTime(String p_payTime) {
            this.p_payTime = p_payTime;
        }

        public void setP_pid(String p_pid) {
            this.p_pid = p_pid;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setR_proposalNo(String r_proposalNo) {
            this.r_proposalNo = r_proposalNo;
        }

        public void setTimestamps(String timestamps) {
            this.timestamps = timestamps;
        }

        public String getA_appliName() {
            return a_appliName;
        }

        public String getI_insuredName() {
            return i_insuredName;
        }

        public String getM_sendTime() {
            return m_sendTime;
        }

        public String getP_payTime() {
            return p_payTime;
        }

        public String getP_pid() {
            return p_pid;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getR_proposalNo() {
            return r_proposalNo;
        }

        public String getTimestamps() {
            return timestamps;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
