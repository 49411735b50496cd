/*
 * Maps a customer statistics list with one row per customer.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 客户统计列表（全部客户，或按产品类型）
 */
public class ClientTongjiRes extends BaseRes {

    /**
     * status : 0
     * dataList : [{"rowId":"1001","csrSrc":"1","name":"张三","sex":"1","mobile":"13800000000","assetCount":2}]
     */
    private String status;
    /**
     * Stays null if the reply has no dataList.
     */
    private List<DataListBean> dataList;

    public String getStatus() {
        return status;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * rowId 为客户id（csrId），sex 为代码（见 Dic.RedicCustSex），assetCount 为保单数
     */
    public static class DataListBean {
        /**
         * rowId and csrSrc are the values ClientReq needs as csrId and csrSrc to open this
         * customer's detail.
         */
        private String rowId;
        private String csrSrc;
        private String name;
        private String sex;
        private String mobile;
        /**
         * An int, so a missing count reads as 0 and cannot be told apart from a real zero.
         */
        private int assetCount;

        public String getRowId() {
            return rowId;
        }

        public String getCsrSrc() {
            return csrSrc;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public int getAssetCount() {
            return assetCount;
        }
    }
}
