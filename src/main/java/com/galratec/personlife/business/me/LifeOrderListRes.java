/*
 * Holds the reply of the life order list query. The top-level data list holds Item entries, which
 * carry paging figures as strings together with the order rows. LifeOrderListFragment reads only
 * the first Item's orderInfoListEntity and hands those Info rows to LifeOrderListAdapter and to
 * its click handler. Every field is a string or a list, so amounts and dates stay in text form.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

public class LifeOrderListRes extends BaseRes {
    /**
     * May be null or empty; the fragment checks both before reading the first element.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * One page block of the reply; its page counts and sizes are kept as text and are not parsed
     * by the list screen.
     */
    public static class Item {
        private String isSuccess;
        private String page_num;
        private String page_num_count;
        private String page_size;
        private String page_size_count;
        /**
         * A raw list with no element type, so this class does not type its entries.
         */
        private List sxdxCustomerInfoEntity;
        /**
         * The order rows for the list; the fragment passes this list on even when it is empty.
         */
        private List<Info> orderInfoListEntity;

        public String getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(String isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getPage_num() {
            return page_num;
        }

        public void setPage_num(String page_num) {
            this.page_num = page_num;
        }

        public String getPage_num_count() {
            return page_num_count;
        }

        public void setPage_num_count(String page_num_count) {
            this.page_num_count = page_num_count;
        }

        public String getPage_size() {
            return page_size;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public String getPage_size_count() {
            return page_size_count;
        }

        public void setPage_size_count(String page_size_count) {
            this.page_size_count = page_size_count;
        }

        public List getSxdxCustomerInfoEntity() {
            return sxdxCustomerInfoEntity;
        }

        public void setSxdxCustomerInfoEntity(List sxdxCustomerInfoEntity) {
            this.sxdxCustomerInfoEntity = sxdxCustomerInfoEntity;
        }

        public List<Info> getOrderInfoListEntity() {
            return orderInfoListEntity;
        }

        public void setOrderInfoListEntity(List<Info> orderInfoListEntity) {
            this.orderInfoListEntity = orderInfoListEntity;
        }
    }

    /**
     * One order row, bound by LifeOrderListAdapter and used by the row click handler to build the
     * target URL.
     */
    public static class Info {
        private String create_time;
        private String order_id;
        private String cust_id;
        /**
         * State code: the adapter maps it through Dic.sOrderState, and "2" selects the editable
         * detail page on click.
         */
        private String order_state;
        private String plc_cust_name;
        private String policy_no;
        private String product_name;
        /**
         * Premium as text, shown with a 元 suffix when it is non-empty.
         */
        private String sum_prem_count;
        /**
         * Quote number, sent as the quoteNo parameter of the EB order pages.
         */
        private String quote_no;


        public String getQuote_no() {
            return quote_no;
        }

        public void setQuote_no(String quote_no) {
            this.quote_no = quote_no;
        }

        public String getSale_channel() {
            return sale_channel;
        }

        public void setSale_channel(String sale_channel) {
            this.sale_channel = sale_channel;
        }

        /**
         * "EB" sends a tapped order to the external form with a signed URL; any other value opens
         * the detail page.
         */
        private String sale_channel;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCust_id(String cust_id) {
            this.cust_id = cust_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public void setPlc_cust_name(String plc_cust_name) {
            this.plc_cust_name = plc_cust_name;
        }

        public void setPolicy_no(String policy_no) {
            this.policy_no = policy_no;
        }


        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setSum_prem_count(String sum_prem_count) {
            this.sum_prem_count = sum_prem_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCust_id() {
            return cust_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getPlc_cust_name() {
            return plc_cust_name;
        }

        public String getPolicy_no() {
            return policy_no;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getSum_prem_count() {
            return sum_prem_count;
        }
    }
}
