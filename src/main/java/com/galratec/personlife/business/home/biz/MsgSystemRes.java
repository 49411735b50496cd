/*
 * Response carrying a list of system-message beans, each with a title, detail text, id, two
 * creation values, a timestamp and a read flag. DataBean is Serializable, so one item can be put
 * in an Intent extra or Bundle as a Serializable value.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

public class MsgSystemRes extends BaseRes {

    private List<DataBean> data;

    /**
     * Returned without copying, so edits through it change this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * create_time and sys_message_create are separate strings; neither is derived from the
         * other.
         */
        private String create_time;
        private String sys_message_create;
        private String sys_message_detail;
        private String sys_message_id;
        private String sys_message_title;
        private String timestamps;
        //是否已读
        private boolean isRead;

        /**
         * Exposes a JavaBeans property named read; the flag starts false until setRead is called.
         */
        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getSys_message_create() {
            return sys_message_create;
        }

        public void setSys_message_create(String sys_message_create) {
            this.sys_message_create = sys_message_create;
        }

        public String getSys_message_detail() {
            return sys_message_detail;
        }

        public void setSys_message_detail(String sys_message_detail) {
            this.sys_message_detail = sys_message_detail;
        }

        public String getSys_message_id() {
            return sys_message_id;
        }

        public void setSys_message_id(String sys_message_id) {
            this.sys_message_id = sys_message_id;
        }

        public String getSys_message_title() {
            return sys_message_title;
        }

        public void setSys_message_title(String sys_message_title) {
            this.sys_message_title = sys_message_title;
        }

        /**
         * Kept as text, so numeric ordering needs parsing first; as strings "9" sorts after "10".
         */
        public String getTimestamps() {
            return timestamps;
        }

        public void setTimestamps(String timestamps) {
            this.timestamps = timestamps;
        }
    }
}
