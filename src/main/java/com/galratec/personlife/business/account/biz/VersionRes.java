/*
 * Update-check response that adds one DataBean to whatever BaseRes holds; every flag in it is a
 * string returned as stored, so callers compare values such as "0" themselves.
 */
package com.galratec.personlife.business.account.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 版本更新查询返回
 */
public class VersionRes extends BaseRes {

    /**
     * Null until setData runs, so check it before reading any update flag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * detail：更新说明；isObliged：是否强制更新；url：安装包地址；isUpdate：是否有更新（"0" 已是最新）
     */
    public static class DataBean {
        private String detail;
        /**
         * Not interpreted here; whatever string the response gives is returned unchanged by the
         * getter.
         */
        private String isObliged;
        private String url;
        private String isUpdate;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getIsObliged() {
            return isObliged;
        }

        public void setIsObliged(String isObliged) {
            this.isObliged = isObliged;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }
    }
}
