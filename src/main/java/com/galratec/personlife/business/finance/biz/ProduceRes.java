/*
 * Response whose single DataBean groups product entries into six lists: financial, life insurance,
 * persion insurance, property insurance, life, and recommended. Every list holds the same ListBean
 * type, so one entry-handling path can serve all six, and the list an entry sits in is the only
 * grouping kept. Accessors store and return list references as given, with no copying, sorting or
 * filtering. Both nested classes implement Serializable so a DataBean can be serialized whole,
 * provided the concrete list instances are serializable too.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

public class ProduceRes extends BaseRes {


    private DataBean data;

    /**
     * Returns the one DataBean, or null if setData was never called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No list is initialized, so each getter returns null until its setter runs, and an empty list
     * and a missing one stay distinct.
     */
    public static class DataBean implements Serializable{
        private List<ListBean> financialList;
        private List<ListBean> lifeInsuranceList;
        private List<ListBean> persionInsuranceList;
        private List<ListBean> propertyInsuranceLiarList;
        /**
         * Each category is its own typed field with its own getter and setter, and nothing
         * iterates the lists generically, so adding a category means adding all three.
         */
        private List<ListBean> lifeList;

        /**
         * The recommendList field is declared below these accessors; field order in the class does
         * not affect them.
         */
        public List<ListBean> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<ListBean> recommendList) {
            this.recommendList = recommendList;
        }

        private List<ListBean> recommendList;

        public List<ListBean> getPropertyInsuranceLiarList() {
            return propertyInsuranceLiarList;
        }

        public void setPropertyInsuranceLiarList(List<ListBean> propertyInsuranceLiarList) {
            this.propertyInsuranceLiarList = propertyInsuranceLiarList;
        }

        public List<ListBean> getLifeList() {
            return lifeList;
        }

        public void setLifeList(List<ListBean> lifeList) {
            this.lifeList = lifeList;
        }

        public List<ListBean> getFinancialList() {
            return financialList;
        }

        public void setFinancialList(List<ListBean> financialList) {
            this.financialList = financialList;
        }

        public List<ListBean> getLifeInsuranceList() {
            return lifeInsuranceList;
        }

        public void setLifeInsuranceList(List<ListBean> lifeInsuranceList) {
            this.lifeInsuranceList = lifeInsuranceList;
        }

        public List<ListBean> getPersionInsuranceList() {
            return persionInsuranceList;
        }

        public void setPersionInsuranceList(List<ListBean> persionInsuranceList) {
            this.persionInsuranceList = persionInsuranceList;
        }

        /**
         * One product entry, with fields that mirror the sample's keys one for one. Strings left
         * unset are null, which differs from the empty values shown in the sample, so a blank
         * check must cover both.
         */
        public static class ListBean implements Serializable{
            /**
             * commDesc : 提供旅游险、赠险等领域的商品保险解决方案，开放给年包子公司销售。
             * commId : 3
             * commName : 商品保险
             * commUrl :
             * compId : 3133
             * compName : 基本生活信息
             * compType : life-insurance
             * createrCodeId :
             * creator :
             * insuranceCode :
             * interfaceType :
             * interfaceUrl :
             * isDelete : 0
             * modifier :
             * price : 0
             * prodName :
             * prodType :
             * productTypeId : 3
             * sortOrder : 1
             * subjoinInsuranceCode :
             * userBigCode :
             * userSmallCode :
             */

            private String commDesc;
            /**
             * commId and compId are ints, so a missing value reads as 0 rather than null.
             */
            private int commId;
            private String commName;
            private String commUrl;
            private int compId;
            private String compName;
            /**
             * A String tag carried by the entry itself, separate from which of the six lists holds
             * it; this class never checks that the two agree.
             */
            private String compType;
            private String createrCodeId;
            private String creator;
            private String insuranceCode;
            private String interfaceType;
            private String interfaceUrl;
            /**
             * Held as an int, not a boolean; the sample value is 0, and an unset entry also reads
             * 0, so the two cannot be told apart.
             */
            private int isDelete;
            private String modifier;
            /**
             * Price is a whole int, so no fractional amount can be held here; the sample and an
             * unset entry both give 0.
             */
            private int price;
            private String prodName;
            private String prodType;
            /**
             * Integer type id kept alongside the free-text prodType; the sample value is 3, the
             * same as commId in that sample, though nothing here links the two.
             */
            private int productTypeId;
            /**
             * Only stored; no list in this class is ordered by it, so sorting by sortOrder is left
             * to whoever reads the lists. The sample entry has 1.
             */
            private int sortOrder;
            private String subjoinInsuranceCode;
            private String userBigCode;
            private String userSmallCode;

            public String getCommDesc() {
                return commDesc;
            }

            public void setCommDesc(String commDesc) {
                this.commDesc = commDesc;
            }

            public int getCommId() {
                return commId;
            }

            public void setCommId(int commId) {
                this.commId = commId;
            }

            public String getCommName() {
                return commName;
            }

            public void setCommName(String commName) {
                this.commName = commName;
            }

            public String getCommUrl() {
                return commUrl;
            }

            public void setCommUrl(String commUrl) {
                this.commUrl = commUrl;
            }

            public int getCompId() {
                return compId;
            }

            public void setCompId(int compId) {
                this.compId = compId;
            }

            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }

            public String getCompType() {
                return compType;
            }

            public void setCompType(String compType) {
                this.compType = compType;
            }

            public String getCreaterCodeId() {
                return createrCodeId;
            }

            public void setCreaterCodeId(String createrCodeId) {
                this.createrCodeId = createrCodeId;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getInsuranceCode() {
                return insuranceCode;
            }

            public void setInsuranceCode(String insuranceCode) {
                this.insuranceCode = insuranceCode;
            }

            public String getInterfaceType() {
                return interfaceType;
            }

            public void setInterfaceType(String interfaceType) {
                this.interfaceType = interfaceType;
            }

            public String getInterfaceUrl() {
                return interfaceUrl;
            }

            public void setInterfaceUrl(String interfaceUrl) {
                this.interfaceUrl = interfaceUrl;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public String getModifier() {
                return modifier;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getProdName() {
                return prodName;
            }

            public void setProdName(String prodName) {
                this.prodName = prodName;
            }

            public String getProdType() {
                return prodType;
            }

            public void setProdType(String prodType) {
                this.prodType = prodType;
            }

            public int getProductTypeId() {
                return productTypeId;
            }

            public void setProductTypeId(int productTypeId) {
                this.productTypeId = productTypeId;
            }

            public int getSortOrder() {
                return sortOrder;
            }

            public void setSortOrder(int sortOrder) {
                this.sortOrder = sortOrder;
            }

            public String getSubjoinInsuranceCode() {
                return subjoinInsuranceCode;
            }

            public void setSubjoinInsuranceCode(String subjoinInsuranceCode) {
                this.subjoinInsuranceCode = subjoinInsuranceCode;
            }

            public String getUserBigCode() {
                return userBigCode;
            }

            public void setUserBigCode(String userBigCode) {
                this.userBigCode = userBigCode;
            }

            public String getUserSmallCode() {
                return userSmallCode;
            }

            public void setUserSmallCode(String userSmallCode) {
                this.userSmallCode = userSmallCode;
            }
        }
    }
}
