package com.galratec.personlife.business.me;

/**
 * Response of the count query: data holds the policy and client counts, and status is a string
 * from the server. The activity reads only getData and prints each count with %.0f.
 */
public class MeCardCountInfoRes {

    private Info data;
    private String status;

    public void setData(Info data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Info getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Info {

        /**
         * 保单数量
         */
        private double assetCount;

        /**
         * 客户数量
         */
        private double csrCount;

        /**
         * The setters take an int but the fields are double, so a count of 7 is stored as 7.0 and
         * displayed as "7".
         */
        public void setCsrCount(int count) {
            this.csrCount = count;
        }

        public void setAssetCount(int count) {
            this.assetCount = count;
        }

        public double getCsrCount() {
            return csrCount;
        }

        public double getAssetCount() {
            return assetCount;
        }

    }
}
