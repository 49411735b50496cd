/*
 * Carries the home-page shopping-area product list. Each entry holds a name, an image address, a
 * detail-page address, a sale price and a reference price. Every field is a String, prices
 * included.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：首页i购专区商品
 */
public class IgouProRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so an entry can be written whole with Java serialization; all five of its
     * fields are Strings.
     */
    public static class DataBean implements Serializable {
        private String productName;//商品名称
        private String productImgUrl;//商品图片
        private String productInfoUrl;//商品地址
        /**
         * Kept as text as sent, so parse before comparing or sorting. As strings "100" sorts
         * before "99", because '1' comes before '9'.
         */
        private String productPrice;//销售价
        private String productReferencePrice;//参考价格

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }

        public String getProductInfoUrl() {
            return productInfoUrl;
        }

        public void setProductInfoUrl(String productInfoUrl) {
            this.productInfoUrl = productInfoUrl;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getProductReferencePrice() {
            return productReferencePrice;
        }

        /**
         * The reference price is stored beside the sale price unchanged; nothing here relates or
         * checks one against the other.
         */
        public void setProductReferencePrice(String productReferencePrice) {
            this.productReferencePrice = productReferencePrice;
        }
    }
}
