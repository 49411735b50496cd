/*
 * Response whose data holds four summary figures as strings: commission in transit, order amount,
 * order count and promotion fee. Shared response fields come from BaseRes. The figures stay text,
 * so callers parse them and must handle null when a field is absent.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

public class IBuyCostMessageRes extends BaseRes {

    /**
     * Null when the reply carries no data.
     */
    private Message data;

    public void setData(Message data) {
        this.data = data;
    }

    public Message getData() {
        return data;
    }

    public static class Message {
        private String stayin_money_sum;//在途佣金
        private String orders_money_sum;
        private String orders_number_sum;
        private String promotion_expenses_sum;//推广费

        public String getStayin_money_sum() {
            return stayin_money_sum;
        }

        public void setStayin_money_sum(String stayin_money_sum) {
            this.stayin_money_sum = stayin_money_sum;
        }

        public void setOrders_money_sum(String orders_money_sum) {
            this.orders_money_sum = orders_money_sum;
        }

        public void setOrders_number_sum(String orders_number_sum) {
            this.orders_number_sum = orders_number_sum;
        }

        public void setPromotion_expenses_sum(String promotion_expenses_sum) {
            this.promotion_expenses_sum = promotion_expenses_sum;
        }

        public String getOrders_money_sum() {
            return orders_money_sum;
        }

        public String getOrders_number_sum() {
            return orders_number_sum;
        }

        public String getPromotion_expenses_sum() {
            return promotion_expenses_sum;
        }

    }

}
