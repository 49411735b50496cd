/*
 * Response carrying a list of DataBean records, one per activity participant, alongside whatever
 * BaseRes holds. Every member is a plain getter or setter with no checks or conversions.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * Description: 活动参加人员信息
 */
public class ActivityPeopleInfoRes extends BaseRes {

    /**
     * Null until it is set. No empty list is supplied by default, so readers must check for null
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each record mixes String identifiers with numeric ones. Strings default to null and numbers
     * to zero when they are never set.
     */
    public static class DataBean {

        private String activity_id;
        private String channel;
        private String other_channel;
        /**
         * An int, unlike activity_id, which is a String, so the two ids cannot be compared without
         * converting one of them. It defaults to 0 when never set.
         */
        private int partake_id;//参加人员id
        private String partake_name;
        private String partake_telphone;
        /**
         * Kept as unparsed text. This class does no date handling.
         */
        private String partake_time;
        private String pcard;
        private String create_time;
        /**
         * A long kept separately from the String times above. Nothing here converts between the
         * two forms or keeps them in step.
         */
        private long timestamps;

        public String getOther_channel() {
            return other_channel;
        }

        public void setOther_channel(String other_channel) {
            this.other_channel = other_channel;
        }

        public int getPartake_id() {
            return partake_id;
        }

        public void setPartake_id(int partake_id) {
            this.partake_id = partake_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public long getTimestamps() {
            return timestamps;
        }

        public void setTimestamps(long timestamps) {
            this.timestamps = timestamps;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPcard() {
            return pcard;
        }

        public void setPcard(String pcard) {
            this.pcard = pcard;
        }

        public String getPartake_name() {
            return partake_name;
        }

        public void setPartake_name(String partake_name) {
            this.partake_name = partake_name;
        }

        public String getPartake_telphone() {
            return partake_telphone;
        }

        public void setPartake_telphone(String partake_telphone) {
            this.partake_telphone = partake_telphone;
        }

        public String getPartake_time() {
            return partake_time;
        }

        public void setPartake_time(String partake_time) {
            this.partake_time = partake_time;
        }
    }
}
