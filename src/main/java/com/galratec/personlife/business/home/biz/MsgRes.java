/*
 * Response carrying a list of message beans, each describing one message: who sent it and through
 * which channel, when, its text and type code, plus two booleans, flag and isRead. DataBean is
 * Serializable, so a single message can be placed in an Intent extra or Bundle as a Serializable
 * value.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

public class MsgRes extends BaseRes {

    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so changes through it alter this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        //农户 0001 客户经理  0002
        private String channel;

        /**
         * Ids are strings, so compare them with equals rather than ==.
         */
        private String message_id;
        //coo 客户经理 pcard 客户号
        private String message_send_id;
        //发送消息的客户经理姓名
        private String message_name;

        //发送方户信息只判断channel 消息发送方其他信息不需要判断
        private String message_send_channel_id;
        //消息发送时间
        private String message_date;
        //消息内容
        private String message_detail;
        //消息类型  1 取现失败  2 取现成功  3 申请通过  4 申请未通过  5 提醒消息
        private String message_type;
        private String pcard;
        //消息创建时间(有些是关联到日程表id 所以存的是日程表创建时间，做删除校验时用)
        private String message_create_date;
        //发送方电话
        private String message_send_phone;
        //时间戳
        private String timestamps;
        //是否有效内容
        private boolean flag;
        //是否已读
        private boolean isRead;

        /**
         * isRead and setRead follow the JavaBeans boolean pattern, so introspection sees a
         * property named read, while the field itself is named isRead.
         */
        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        /**
         * flag and isRead are false until set.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getMessage_create_date() {
            return message_create_date;
        }

        public void setMessage_create_date(String message_create_date) {
            this.message_create_date = message_create_date;
        }

        public String getMessage_send_phone() {
            return message_send_phone;
        }

        public void setMessage_send_phone(String message_send_phone) {
            this.message_send_phone = message_send_phone;
        }

        public String getMessage_send_id() {
            return message_send_id;
        }

        public void setMessage_send_id(String message_send_id) {
            this.message_send_id = message_send_id;
        }

        public String getPcard() {
            return pcard;
        }

        public void setPcard(String pcard) {
            this.pcard = pcard;
        }

        /**
         * The type is a string code, so test it with equals, for example
         * "5".equals(getMessage_type()); == would compare references.
         */
        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getMessage_name() {
            return message_name;
        }

        public void setMessage_name(String message_name) {
            this.message_name = message_name;
        }

        public String getMessage_date() {
            return message_date;
        }

        public void setMessage_date(String message_date) {
            this.message_date = message_date;
        }

        /**
         * Held as a string, so comparing two values as text misorders them when their lengths
         * differ: "9" sorts after "10".
         */
        public String getTimestamps() {
            return timestamps;
        }

        public void setTimestamps(String timestamps) {
            this.timestamps = timestamps;
        }

        public String getMessage_send_channel_id() {
            return message_send_channel_id;
        }

        public void setMessage_send_channel_id(String message_send_channel_id) {
            this.message_send_channel_id = message_send_channel_id;
        }

        public String getMessage_detail() {
            return message_detail;
        }

        public void setMessage_detail(String message_detail) {
            this.message_detail = message_detail;
        }

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }
    }
}
