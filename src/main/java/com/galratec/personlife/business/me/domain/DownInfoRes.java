/*
 * Response wrapper whose counts sit in a nested data object, so callers read them through
 * getData(), which stays null until setData is called.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;

/**
 * 推荐下载统计：经我推荐的下载量、登录量
 */
public class DownInfoRes extends BaseRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both counts are strings, so any arithmetic or comparison needs parsing first, and a null
         * or non-numeric value must be handled by the caller.
         */
        private String downloadCount;//下载量
        private String loginCount;//登录量

        public String getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(String downloadCount) {
            this.downloadCount = downloadCount;
        }

        public String getLoginCount() {
            return loginCount;
        }

        public void setLoginCount(String loginCount) {
            this.loginCount = loginCount;
        }
    }
}
