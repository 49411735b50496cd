/*
 * Describes one order tab: a display name, a numeric order type and a state code from State. It is
 * Serializable so that OrderListFragment.newInstance can put it in the arguments Bundle and
 * onCreate can read it back.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderTab implements Serializable {

    /**
     * SOURCE retention makes State a lint-time check on the String parameters only; it does not
     * exist at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        /************
         *1：失败取消
         *2：待处理
         *0：成功完成
         *3：我当下所有的订单
         *
         * *************/
        String SUCCEED_FINISHED = "0";
        String FAIL_CANCEL = "1";
        String PROCESSING_OTHER = "2";
        String ALL_ORDER = "3";
        String ALL_ORDER_LIFE_PHONE ="";
    }

    private String name;
    private int orderType;
    private String orderState;

    public OrderTab() {

    }

    public OrderTab(String name, int orderType, @State String orderState) {
        this.name = name;
        this.orderType = orderType;
        this.orderState = orderState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(@State String orderState) {
        this.orderState = orderState;
    }

    /**
     * Equality uses only name and orderState and ignores orderType, so two tabs with the same name
     * and state but types 7 and 3 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        OrderTab orderTab = (OrderTab) o;
        return name != null ? name.equals(orderTab.name)
                && (orderState != null ? orderState.equals(orderTab.orderState) : orderTab.orderState == null) :
                orderTab.name == null && (orderState != null ? orderState.equals(orderTab.orderState) : orderTab.orderState == null);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // The usual 31-multiplier combination of the same two fields that equals compares, using 0
        // for a null field.
        result = 31 * result + (orderState != null ? orderState.hashCode() : 0);
        return result;
    }
}
