/*
 * Response model for the 展业宝 home request, holding one nested DataBean with the salesperson card
 * in user and the shop products in list. All card figures, including visits, order count and sales
 * amount, are strings, so any arithmetic or comparison needs parsing first. ListBean adds nothing
 * to the product-supermarket item type, so code written for those items also accepts shop
 * products.
 */
package com.galratec.personlife.business.finance;

import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.finance.biz.ProduceRes;

import java.util.List;

/**
 * 展业宝首页信息：业务员名片及统计(user)和店铺产品列表(list)
 */
public class ZybRes extends BaseRes {

    /**
     * Stays null until setData is called, so check it before reading user or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;
        /**
         * May be null or empty. Each entry carries exactly the fields of a product-supermarket
         * list item.
         */
        private List<ListBean> list;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 业务员信息及店铺统计
         */
        public static class UserBean {
            private String head_url;//头像
            private String truename;//姓名
            private String saleuv;//访问量
            private String ordercount;//订单量
            private String salecount;//销售额

            public String getHead_url() {
                return head_url;
            }

            public void setHead_url(String head_url) {
                this.head_url = head_url;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getSaleuv() {
                return saleuv;
            }

            public void setSaleuv(String saleuv) {
                this.saleuv = saleuv;
            }

            public String getOrdercount() {
                return ordercount;
            }

            public void setOrdercount(String ordercount) {
                this.ordercount = ordercount;
            }

            public String getSalecount() {
                return salecount;
            }

            public void setSalecount(String salecount) {
                this.salecount = salecount;
            }
        }

        /**
         * 店铺产品，与产品超市的产品字段相同
         */
        public static class ListBean extends ProduceRes.DataBean.ListBean {
        }
    }
}
