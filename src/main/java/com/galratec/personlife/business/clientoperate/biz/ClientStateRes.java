/*
 * Maps the conversion statistics: overall customer and policy totals plus one InfoListBean per
 * product type. The totals are ints, but the per-type counts are strings. A caller that sums the
 * rows must parse each count, and a missing total reads as 0 rather than null. InfoListBean has
 * setters for name and both counts, so a row can be relabelled or refilled after parsing while
 * productType keeps the value received.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 客户转化状态数据统计
 */
public class ClientStateRes extends BaseRes {

    /**
     * status : 0
     * data : {"csrCount":12,"assetCount":5,"infoList":[{"productType":"10","name":"车险","csrCount":"2","assetCount":"3"}]}
     */
    private String status;
    /**
     * Null when the reply carries no data, so check it before reading the counts.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * csrCount : 客户总数
         * assetCount : 保单总数
         * infoList : 按产品类型（见 Dic.sInsuranceProductTypeDic）的客户数、保单数
         */
        private int csrCount;
        private int assetCount;
        private List<InfoListBean> infoList;

        public int getCsrCount() {
            return csrCount;
        }

        public int getAssetCount() {
            return assetCount;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public static class InfoListBean {
            private String productType;
            private String name;
            /**
             * Text here, unlike the int totals in DataBean.
             */
            private String csrCount;
            private String assetCount;

            public String getProductType() {
                return productType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCsrCount() {
                return csrCount;
            }

            public void setCsrCount(String csrCount) {
                this.csrCount = csrCount;
            }

            public String getAssetCount() {
                return assetCount;
            }

            public void setAssetCount(String assetCount) {
                this.assetCount = assetCount;
            }
        }
    }
}
