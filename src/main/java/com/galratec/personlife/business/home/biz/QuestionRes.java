/*
 * Carries the questionnaire pop-up reply as one data object: a status string and a link.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

/**
 * 描述：问卷调查弹窗，status 为 "1" 时弹出，link 为相对地址
 */
public class QuestionRes extends BaseRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //1：弹出问卷
        private String status;
        //问卷地址
        private String link;

        /**
         * Compare with "1".equals(getStatus()) so that a null status does not throw; the data
         * object itself may also be null until set.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * The link is relative, so a base address is prepended before it can be opened.
         */
        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
