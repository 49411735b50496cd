/*
 * Reply whose data holds a list of entries, each made of a main id, name, share URL, picture URL,
 * a numeric timestamps value and an h5Domain string. Callers read these through the plain getters
 * and setters; nothing here computes or checks a value.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

public class NewTestRes extends BaseRes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list entry; the snake_case field names are kept as they are, and the accessors reuse
     * them, for example getMain_share_url.
     */
    public static class DataBean {

        private String main_share_url;
        private String main_id;
        private String main_picture_url;
        private long timestamps;
        private String main_name;

        public String getH5Domain() {
            return h5Domain;
        }

        public void setH5Domain(String h5Domain) {
            this.h5Domain = h5Domain;
        }

        /**
         * Declared after its accessors, but it is an ordinary instance field like the others
         * above.
         */
        private String h5Domain;

        public String getMain_share_url() {
            return main_share_url;
        }

        public void setMain_share_url(String main_share_url) {
            this.main_share_url = main_share_url;
        }

        public String getMain_id() {
            return main_id;
        }

        public void setMain_id(String main_id) {
            this.main_id = main_id;
        }

        public String getMain_picture_url() {
            return main_picture_url;
        }

        public void setMain_picture_url(String main_picture_url) {
            this.main_picture_url = main_picture_url;
        }

        public long getTimestamps() {
            return timestamps;
        }

        public void setTimestamps(long timestamps) {
            this.timestamps = timestamps;
        }

        public String getMain_name() {
            return main_name;
        }

        public void setMain_name(String main_name) {
            this.main_name = main_name;
        }
    }
}
