/*
 * Response holding one DataBean with system, message and reminder counts, each kept as a string.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;

public class MsgNumRes extends BaseRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        //系统消息  提醒  消息
        private String system_count;
        /**
         * The counts are strings, so they must be parsed, for example with Integer.parseInt,
         * before any numeric comparison, and a non-numeric value would throw there.
         */
        private String message_count;
        private String rem_count;

        public String getSystem_count() {
            return system_count;
        }

        public void setSystem_count(String system_count) {
            this.system_count = system_count;
        }

        public String getMessage_count() {
            return message_count;
        }

        public void setMessage_count(String message_count) {
            this.message_count = message_count;
        }

        public String getRem_count() {
            return rem_count;
        }

        public void setRem_count(String rem_count) {
            this.rem_count = rem_count;
        }
    }
}
