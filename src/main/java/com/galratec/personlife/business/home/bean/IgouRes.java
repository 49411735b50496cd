/*
 * Deprecated holder for a list of product items, each with an id, image and info addresses, a
 * name, a sale price and a reference price. Both classes implement Serializable, and the nested
 * Item has to as well, because serializing the outer object writes every item in the list.
 */
package com.galratec.personlife.business.home.bean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class IgouRes implements Serializable {

    private List<Item> igoProducts;

    /**
     * Returns the stored list itself, so edits through it change this object's list.
     */
    public List<Item> getIgoProducts() {
        return igoProducts;
    }

    public void setIgoProducts(List<Item> igoProducts) {
        this.igoProducts = igoProducts;
    }

    public static class Item implements Serializable {
        private int id;
        private String productImgUrl;//商品图片
        private String productName;//商品名称
        /**
         * Prices are held as double, so an amount such as 0.1 is stored as a close binary
         * approximation rather than exactly.
         */
        private double productPrice;//销售价
        private double productReferencePrice;//参考价格
        private String productInfoUrl;//商品地址

        public void setId(int id) {
            this.id = id;
        }

        public void setProductImgUrl(String productImgUrl) {
            this.productImgUrl = productImgUrl;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public void setProductReferencePrice(double productReferencePrice) {
            this.productReferencePrice = productReferencePrice;
        }

        public void setProductInfoUrl(String productInfoUrl) {
            this.productInfoUrl = productInfoUrl;
        }

        public int getId() {
            return id;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public String getProductName() {
            return productName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public double getProductReferencePrice() {
            return productReferencePrice;
        }

        public String getProductInfoUrl() {
            return productInfoUrl;
        }
    }

}
