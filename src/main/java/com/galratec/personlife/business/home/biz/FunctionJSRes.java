/*
 * Carries the feature-introduction reply as a single data object rather than a list. That object
 * holds a version number and the introduction text.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 描述：专属APP功能介绍，detail 中 "||" 表示换行
 */
public class FunctionJSRes extends BaseRes {

    /**
     * Null until set; callers check it before reading the version or the text.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //介绍的版本号
        private int introduction_version;
        //介绍内容
        private String detail;

        /**
         * Held as an int, so a missing value reads as 0 rather than null.
         */
        public int getIntroduction_version() {
            return introduction_version;
        }

        public void setIntroduction_version(int introduction_version) {
            this.introduction_version = introduction_version;
        }

        public String getDetail() {
            return detail;
        }

        /**
         * Line breaks are encoded as "||", so for display the text is split or replaced on that
         * two-character sequence, e.g. "a||b" shows as two lines.
         */
        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
