/*
 * Response model for the small-shop management list: one DataBean per product with its id, name,
 * description, a sale flag, a home-page display flag and a channel field.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 展业宝小店管理的商品列表
 */
public class ShopRes extends BaseRes {

    /**
     * Starts null and changes only through setData, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The two flags are strings, so test them with "1".equals(flag) rather than ==. Written that
     * way, a null flag reads as off instead of throwing.
     */
    public static class DataBean {
        /**
         * Kept as a string, so compare ids with equals, not ==.
         */
        private String commId;//商品id
        private String commName;//商品名称
        private String commDesc;//商品描述
        private String isSale;//1 上架 0 下架
        private String isIndexShow;//1 首页展示 0 不展示
        private String userSmallCode;//可销售的渠道

        public String getCommId() {
            return commId;
        }

        public void setCommId(String commId) {
            this.commId = commId;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getCommDesc() {
            return commDesc;
        }

        public void setCommDesc(String commDesc) {
            this.commDesc = commDesc;
        }

        public String getIsSale() {
            return isSale;
        }

        public void setIsSale(String isSale) {
            this.isSale = isSale;
        }

        public String getIsIndexShow() {
            return isIndexShow;
        }

        public void setIsIndexShow(String isIndexShow) {
            this.isIndexShow = isIndexShow;
        }

        public String getUserSmallCode() {
            return userSmallCode;
        }

        public void setUserSmallCode(String userSmallCode) {
            this.userSmallCode = userSmallCode;
        }
    }
}
