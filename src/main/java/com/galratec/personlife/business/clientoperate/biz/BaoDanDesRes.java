/*
 * Response holding a status string and one DataEntity record. Unlike ActivityPeopleInfoRes, it
 * does not extend BaseRes. DataEntity holds text fields, numeric amounts and two nested lists, one
 * of images and one of liabilities, all reached through plain accessors with no checks.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.util.List;

public class BaoDanDesRes {

    /**
     * Null until it is set, so callers must check it before reading fields.
     */
    private DataEntity data;
    /**
     * Kept as a String with no mapping of values here. Callers compare it as text.
     */
    private String status;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Holds every field of BaoDanLayoutEntry under the same names, plus agentId, id,
     * policyHolderId, payType, assetType, outForceDt, premium, revenue and the two lists. The
     * shared fields can be copied across one by one.
     */
    public static class DataEntity {

        private String agentId;
        private String assetName;
        private String assetNum;
        private String company;
        private String csrName;
        private String id;
        /**
         * Like the dates in this class, it is kept as unparsed text.
         */
        private String insurancePeriod;
        private String insured;
        private String nextPayDate;
        private String payMent;
        /**
         * payType and payMent are separate fields with separate accessors. Neither is derived from
         * the other.
         */
        private String payType;
        private String policyHolderId;
        /**
         * A double here, while BaoDanLayoutEntry keeps premiumYear as a String. Moving the value
         * between the two needs a conversion that this class does not provide.
         */
        private double premiumYear;
        private String assetType;

        public String getAssetType() {
            return assetType;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        /**
         * Declared between methods, but it is an ordinary String field like startDt.
         */
        private String outForceDt;

        public String getOutForceDt() {
            return outForceDt;
        }

        public void setOutForceDt(String outForceDt) {
            this.outForceDt = outForceDt;
        }

        private String startDt;
        /**
         * Both lists are null until set. Each element stays in the nested type shown below, not in
         * BaoDanImageEntry.
         */
        private List<AssetImgsEntity> assetImgs;
        private List<AssetLiabilitysEntity> assetLiabilitys;

        /**
         * These doubles default to 0.0 when never set, so a zero cannot be told apart from a
         * missing value.
         */
        private double premium;
        private double revenue;
        /**
         * Separate from the outer response status, and each has its own accessors.
         */
        private String status;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getPremium() {
            return premium;
        }

        public void setPremium(double premium) {
            this.premium = premium;
        }

        public double getRevenue() {
            return revenue;
        }

        public void setRevenue(double revenue) {
            this.revenue = revenue;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public void setAssetNum(String assetNum) {
            this.assetNum = assetNum;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCsrName(String csrName) {
            this.csrName = csrName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInsurancePeriod(String insurancePeriod) {
            this.insurancePeriod = insurancePeriod;
        }

        public void setInsured(String insured) {
            this.insured = insured;
        }

        public void setNextPayDate(String nextPayDate) {
            this.nextPayDate = nextPayDate;
        }

        public void setPayMent(String payMent) {
            this.payMent = payMent;
        }

        public void setPolicyHolderId(String policyHolderId) {
            this.policyHolderId = policyHolderId;
        }

        public void setPremiumYear(double premiumYear) {
            this.premiumYear = premiumYear;
        }

        public void setStartDt(String startDt) {
            this.startDt = startDt;
        }

        public void setAssetImgs(List<AssetImgsEntity> assetImgs) {
            this.assetImgs = assetImgs;
        }

        public void setAssetLiabilitys(List<AssetLiabilitysEntity> assetLiabilitys) {
            this.assetLiabilitys = assetLiabilitys;
        }

        public String getAgentId() {
            return agentId;
        }

        public String getAssetName() {
            return assetName;
        }

        public String getAssetNum() {
            return assetNum;
        }

        public String getCompany() {
            return company;
        }

        public String getCsrName() {
            return csrName;
        }

        public String getId() {
            return id;
        }

        public String getInsurancePeriod() {
            return insurancePeriod;
        }

        public String getInsured() {
            return insured;
        }

        public String getNextPayDate() {
            return nextPayDate;
        }

        public String getPayMent() {
            return payMent;
        }

        public String getPolicyHolderId() {
            return policyHolderId;
        }

        public double getPremiumYear() {
            return premiumYear;
        }

        public String getStartDt() {
            return startDt;
        }

        public List<AssetImgsEntity> getAssetImgs() {
            return assetImgs;
        }

        public List<AssetLiabilitysEntity> getAssetLiabilitys() {
            return assetLiabilitys;
        }

        /**
         * Carries the same imgCode and imgUrl fields as BaoDanImageEntry, plus assetId and an int
         * id. Converting one of these to a BaoDanImageEntry uses only those two fields.
         */
        public static class AssetImgsEntity {

            private String assetId;
            /**
             * An int, while assetId is a String, so the two ids have different types.
             */
            private int id;
            private String imgCode;
            private String imgUrl;

            public void setAssetId(String assetId) {
                this.assetId = assetId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgCode(String imgCode) {
                this.imgCode = imgCode;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getAssetId() {
                return assetId;
            }

            public int getId() {
                return id;
            }

            public String getImgCode() {
                return imgCode;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Each entry pairs a free-text liability with a coverage amount.
         */
        public static class AssetLiabilitysEntity {

            private String assetId;
            private int id;
            private String liability;
            /**
             * An int, so it holds whole amounts only, unlike the double amounts in DataEntity.
             */
            private int liabilityCoverage;

            public void setAssetId(String assetId) {
                this.assetId = assetId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLiability(String liability) {
                this.liability = liability;
            }

            public void setLiabilityCoverage(int liabilityCoverage) {
                this.liabilityCoverage = liabilityCoverage;
            }

            public String getAssetId() {
                return assetId;
            }

            public int getId() {
                return id;
            }

            public String getLiability() {
                return liability;
            }

            public int getLiabilityCoverage() {
                return liabilityCoverage;
            }
        }
    }
}
