/*
 * Response wrapper for the order list; it holds the parsed Item rows on top of BaseRes.
 * OrderListAdapter renders each Item, reading its creation and pay times, details, status,
 * customer phone, promotion expenses and order money. Every Item field is a String, so amounts and
 * times reach the screen exactly as received, with no parsing or formatting here.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

public class OrderListRes extends BaseRes {
    /**
     * setData stores whatever list it receives as is, null included.
     */
    private List<Item> data;

    public void setData(List<Item> data) {
        this.data = data;
    }

    public List<Item> getData() {
        return data;
    }

    /**
     * Static nested, so instances exist without an outer OrderListRes.
     */
    public static class Item {
        private String channel;
        /**
         * Inserted into the order_create_date_txt format string rather than shown on its own.
         */
        private String create_time;
        private String customer_phone;
        private String id;
        private String orders_cargo_number;
        private String orders_money;
        private String orders_number;
        /**
         * OrderListAdapter uses this only as the key into Dic.sOrderState for the status label.
         */
        private String orders_status;
        /**
         * OrderListAdapter hides the pay-date row when this is null or has zero length.
         */
        private String pay_time;
        private String pcard;
        /**
         * Shown with a ￥ prefix; orders_money is shown with a 元 suffix.
         */
        private String promotion_expenses;
        /**
         * Shown as the product name in each row.
         */
        private String orders_details;


        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCustomer_phone(String customer_phone) {
            this.customer_phone = customer_phone;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrders_cargo_number(String orders_cargo_number) {
            this.orders_cargo_number = orders_cargo_number;
        }

        public void setOrders_money(String orders_money) {
            this.orders_money = orders_money;
        }

        public void setOrders_number(String orders_number) {
            this.orders_number = orders_number;
        }

        public void setOrders_status(String orders_status) {
            this.orders_status = orders_status;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setPcard(String pcard) {
            this.pcard = pcard;
        }

        public void setPromotion_expenses(String promotion_expenses) {
            this.promotion_expenses = promotion_expenses;
        }

        public String getChannel() {
            return channel;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public String getId() {
            return id;
        }

        public String getOrders_cargo_number() {
            return orders_cargo_number;
        }

        public String getOrders_money() {
            return orders_money;
        }

        public String getOrders_number() {
            return orders_number;
        }

        public String getOrders_status() {
            return orders_status;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPcard() {
            return pcard;
        }

        public String getPromotion_expenses() {
            return promotion_expenses;
        }

        public String getOrders_details() {
            return orders_details;
        }

        public void setOrders_details(String orders_details) {
            this.orders_details = orders_details;
        }
    }

}
