/*
 * Carries the message home page's list of kinds. Each entry holds a type code, a logo, a name, the
 * latest message's text and time, and an unread flag. The type codes are Strings.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 描述：消息首页的消息种类 type 1：系统消息 2：客户动态 3：重要提醒
 */
public class MsgKindRes extends BaseRes {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike most entry classes in this package, it does not implement Serializable.
     */
    public static class DataBean {
        private String type;
        private String logo;
        private String name;
        //最新一条消息的内容
        private String text;
        //最新一条消息的时间
        private String time;
        //是否有未读消息
        private boolean hasNoRead;

        /**
         * Compare with string equality, e.g. "3".equals(getType()) for important reminders. == on
         * Strings compares references, not text.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * The getter and setter names give a bean property named hasNoRead; the boolean defaults
         * to false until set.
         */
        public boolean isHasNoRead() {
            return hasNoRead;
        }

        public void setHasNoRead(boolean hasNoRead) {
            this.hasNoRead = hasNoRead;
        }
    }
}
