/*
 * Carries a page of feedback records. Each entry holds the feedback text and its time, plus the
 * handling reply and the reply time, all as Strings.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈记录列表
 */
public class FeedBackListRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a record can be written with Java serialization along with its five String
     * fields.
     */
    public static class DataBean implements Serializable {
        private String feedback_id;//反馈id，翻页时作为游标
        private String content;//反馈内容
        private String createdate;//反馈时间
        private String handling_suggestion;//处理意见（回复）
        private String handlingdate;//回复时间

        /**
         * To page onward, the id of the last record in the current list is sent back as the
         * cursor. The list order therefore decides which id is sent.
         */
        public String getFeedback_id() {
            return feedback_id;
        }

        public void setFeedback_id(String feedback_id) {
            this.feedback_id = feedback_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        /**
         * Stored as sent; nothing here checks that a reply and its reply time are set together.
         */
        public String getHandling_suggestion() {
            return handling_suggestion;
        }

        public void setHandling_suggestion(String handling_suggestion) {
            this.handling_suggestion = handling_suggestion;
        }

        public String getHandlingdate() {
            return handlingdate;
        }

        public void setHandlingdate(String handlingdate) {
            this.handlingdate = handlingdate;
        }
    }
}
