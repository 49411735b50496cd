/*
 * Order category tree for the "my orders" screen: a list of top-level categories, each carrying
 * its own second-level categories. Both levels have the same three fields, including the
 * has-orders flag, so a screen can mark empty categories at either level. Top-level beans are
 * Serializable so one can be handed to the second-level page in an Intent. That works only because
 * the nested child class is Serializable too, since the child list is serialized along with its
 * parent.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单：一级订单分类（含二级分类）及是否有订单
 * orderStatus："1" 该分类下有订单，"0" 没有
 */
public class OrderCategoryRes extends BaseRes {

    private List<OrderParentBean> data;

    public List<OrderParentBean> getData() {
        return data;
    }

    public void setData(List<OrderParentBean> data) {
        this.data = data;
    }

    /**
     * 一级订单分类，作为 Intent 的 extra（"OrderParentBean"）传给二级分类页面
     */
    public static class OrderParentBean implements Serializable {

        private String orderTypeId;//分类编号，如 10 财产险、40 寿险
        private String orderTypeName;//分类名称
        /**
         * Kept as the string held in the response, so callers compare it with "1" or "0" instead
         * of reading a boolean, and must allow for null.
         */
        private String orderStatus;//是否有订单
        /**
         * Null until set, so check it before iterating.
         */
        private List<OrderChildBean> secondFloorShowOrderPoList;//二级分类

        public String getOrderTypeId() {
            return orderTypeId;
        }

        public void setOrderTypeId(String orderTypeId) {
            this.orderTypeId = orderTypeId;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public void setOrderTypeName(String orderTypeName) {
            this.orderTypeName = orderTypeName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public List<OrderChildBean> getSecondFloorShowOrderPoList() {
            return secondFloorShowOrderPoList;
        }

        public void setSecondFloorShowOrderPoList(List<OrderChildBean> secondFloorShowOrderPoList) {
            this.secondFloorShowOrderPoList = secondFloorShowOrderPoList;
        }

        /**
         * 二级订单分类
         */
        public static class OrderChildBean implements Serializable {

            /**
             * Child categories have no list of their own, so the tree is exactly two levels deep.
             */
            private String orderTypeId;
            private String orderTypeName;
            private String orderStatus;

            public String getOrderTypeId() {
                return orderTypeId;
            }

            public void setOrderTypeId(String orderTypeId) {
                this.orderTypeId = orderTypeId;
            }

            public String getOrderTypeName() {
                return orderTypeName;
            }

            public void setOrderTypeName(String orderTypeName) {
                this.orderTypeName = orderTypeName;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }
        }
    }
}
