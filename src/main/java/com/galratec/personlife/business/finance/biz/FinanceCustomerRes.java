/*
 * Response holder whose data is a list of DataBean records, each pairing two status codes with a
 * phone string, creation and update times and an integer id. Every accessor is a plain get or set,
 * so nothing is validated or converted here.
 */
package com.galratec.personlife.business.finance.biz;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

public class FinanceCustomerRes extends BaseRes {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record, with field names that mirror the keys of the sample below one for one. Unset
     * strings stay null and unset numbers stay 0.
     */
    public static class DataBean {
        /**
         * create_time : 1500274740000
         * prepare_status : WCN
         * sure_status : WC
         * telphone :
         * timestamps : 1500274740000
         * update_time : 1500274740000
         * verify_job_number_id : 26
         */

        private String create_time;
        private String prepare_status;
        private String sure_status;
        private String telphone;
        /**
         * Unlike create_time and update_time, which are Strings, this is a long, even though the
         * sample gives all three the same digits 1500274740000, so comparing them needs a parse
         * first.
         */
        private long timestamps;
        private String update_time;
        private int verify_job_number_id;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPrepare_status() {
            return prepare_status;
        }

        public void setPrepare_status(String prepare_status) {
            this.prepare_status = prepare_status;
        }

        public String getSure_status() {
            return sure_status;
        }

        public void setSure_status(String sure_status) {
            this.sure_status = sure_status;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public long getTimestamps() {
            return timestamps;
        }

        public void setTimestamps(long timestamps) {
            this.timestamps = timestamps;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getVerify_job_number_id() {
            return verify_job_number_id;
        }

        public void setVerify_job_number_id(int verify_job_number_id) {
            this.verify_job_number_id = verify_job_number_id;
        }
    }
}
