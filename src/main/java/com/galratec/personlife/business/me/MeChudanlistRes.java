/*
 * Carries the reply of the list query: a status string and a list of Item rows. Each row holds a
 * product number, name, customer, effective date, channel, renewal status and an id. Both classes
 * implement Serializable, so a whole reply or a single row can be written with Java serialization,
 * which needs the nested Item to be serializable too.
 */
package com.galratec.personlife.business.me;

import java.io.Serializable;
import java.util.List;

public class MeChudanlistRes implements Serializable {

    /**
     * Stays null until setDataList is called, so callers should check for null before iterating.
     */
    private List<Item> dataList;
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    public String getStatus() {
        return status;
    }

    public List<Item> getDataList() {
        return dataList;
    }

    public static class Item implements Serializable {

        private String assetNum;//产品编号
        private String assetName;//产品名称
        private String csrName;//客户
        private String inceptionDt;//生效期
        private String sysSrc;//售价渠道
        private String renewalStatus;//产品状态

        /**
         * Kept separate from assetNum; the two are set independently and nothing here ties them
         * together.
         */
        private String id;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public void setCsrName(String csrName) {
        this.csrName = csrName;
    }

    public void setInceptionDt(String inceptionDt) {
        this.inceptionDt = inceptionDt;
    }

    public void setRenewalStatus(String renewalStatus) {
        this.renewalStatus = renewalStatus;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetNum() {
        return assetNum;
    }

    public String getCsrName() {
        return csrName;
    }

    public String getInceptionDt() {
        return inceptionDt;
    }

    public String getRenewalStatus() {
        return renewalStatus;
    }

    public String getSysSrc() {
        return sysSrc;
    }

    }

}
