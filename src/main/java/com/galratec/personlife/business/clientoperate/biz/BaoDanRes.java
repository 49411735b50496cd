/*
 * Holds the policy-analysis response as a three-level tree. The top object carries status, message
 * and a list of groups; each group names an asset type and lists its assets; each asset bean holds
 * one policy record. Every class in the tree implements Serializable, because Java serialization
 * needs every reachable object to be serializable. Nothing here computes anything: each member
 * stores or returns exactly the reference or value it is given.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.io.Serializable;
import java.util.List;

/**
 * Description：返回结果
 */
public class BaoDanRes implements Serializable{

    /**
     * status : success
     * dataList : [{"assetType":"hand_chain_life","assetList":[{"id":"402880ef5bcce1fb015bcce97ede0017","status":"1","agentId":"1231","assetType":"hand_chain_life","assetClass":"1000002","classCd":"1000002","assetNum":"123h4l24h1","assetName":"asdf","startDt":"2017-04-20 00:00:00","endDt":"2017-04-20 00:00:00","policyHolderId":"sgdfasaasf","assetCount":123,"sysSrc":"2","inceptionDt":"2017-03-02 00:00:00","outForceDt":"2017-02-02 00:00:00","nextPayDate":"2017-02-02 00:00:00","premium":23,"company":"123","premiumYear":234243,"payMent":"123","csrName":"sdf","assetImgs":[],"assetLiabilitys":[],"revenue":"432143"},{"id":"402880ef5bcce111015bcce3dd5b0009","status":"1","agentId":"1231","assetType":"hand_chain_life","assetClass":"1000001","classCd":"1000001","assetNum":"","assetName":"asdf","startDt":"2017-04-20 00:00:00","endDt":"2017-04-20 00:00:00","policyHolderId":"sgdfasaasf","assetCount":432,"sysSrc":"2","inceptionDt":"2017-04-20 00:00:00","outForceDt":"2017-04-20 00:00:00","nextPayDate":"2017-04-20 00:00:00","premium":1324,"company":"43cdggr","premiumYear":2134,"payMent":"fasdg","csrName":"sdf","assetImgs":[],"assetLiabilitys":[],"revenue":"312423"}]},{"assetType":"i_car","assetList":[{"id":"402880ef5bcce146015bcce9abe4001a","status":"2","agentId":"1231","assetType":"i_car","assetClass":"1000010","classCd":"1000010","assetNum":"123h4l24h1","assetName":"dsfhgsd哦","startDt":"2017-04-20 00:00:00","endDt":"2017-04-20 00:00:00","policyHolderId":"sgdfasaasf","assetCount":209,"sysSrc":"3","inceptionDt":"2017-04-20 00:00:00","outForceDt":"2017-04-20 00:00:00","nextPayDate":"2017-04-20 00:00:00","premium":3333.2,"company":"dddd","premiumYear":9999.66,"payMent":"aaa","csrName":"sdf","assetImgs":[],"assetLiabilitys":[],"revenue":"7777.54"},{"id":"402880ef5bcce146015bcce7b3ca0011","status":"1","agentId":"1231","assetType":"i_car","assetClass":"1000009","classCd":"1000009","assetNum":"","assetName":"dsfhgsd","startDt":"2017-04-20 00:00:00","endDt":"2017-04-20 00:00:00","policyHolderId":"sgdfasaasf","assetCount":432,"sysSrc":"3","inceptionDt":"2017-03-02 00:00:00","outForceDt":"2017-02-02 00:00:00","nextPayDate":"2017-02-02 00:00:00","premium":1324.95,"company":"43cdggr","premiumYear":512.6,"payMent":"fasdg","csrName":"sdf","assetImgs":[],"assetLiabilitys":[],"revenue":"312423.5"}]},{"assetType":"i_shopping","assetList":[]},{"assetType":"i_dynamic","assetList":[]}]
     * message : 操作成功
     */

    private String status;

    /**
     * Free text sent beside status. No accessor here checks it, derives it from status, or derives
     * status from it.
     */
    private String message;

    /**
     * Null until something sets it. Callers iterating it must guard against null as well as
     * against an empty list.
     */
    private List<DataListBean> dataList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this response.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One group of assets that share an asset type. The sample above includes groups whose asset
     * list is empty, so a group with no assets is a normal case and not an error.
     */
    public static class DataListBean implements Serializable{
        /**
         * assetType : hand_chain_life
         * assetList : [{"id":"402880ef5bcce1fb015bcce97ede0017","status":"1","agentId":"1231","assetType":"hand_chain_life","assetClass":"1000002","classCd":"1000002","assetNum":"123h4l24h1","assetName":"asdf","startDt":"2017-04-20 00:00:00","endDt":"2017-04-20 00:00:00","policyHolderId":"sgdfasaasf","assetCount":123,"sysSrc":"2","inceptionDt":"2017-03-02 00:00:00","outForceDt":"2017-02-02 00:00:00","nextPayDate":"2017-02-02 00:00:00","premium":23,"company":"123","premiumYear":234243,"payMent":"123","csrName":"sdf","assetImgs":[],"assetLiabilitys":[],"revenue":"432143"},{"id":"402880ef5bcce111015bcce3dd5b0009","status":"1","agentId":"1231","assetType":"hand_chain_life","assetClass":"1000001","classCd":"1000001","assetNum":"","assetName":"asdf","startDt":"2017-04-20 00:00:00","endDt":"2017-04-20 00:00:00","policyHolderId":"sgdfasaasf","assetCount":432,"sysSrc":"2","inceptionDt":"2017-04-20 00:00:00","outForceDt":"2017-04-20 00:00:00","nextPayDate":"2017-04-20 00:00:00","premium":1324,"company":"43cdggr","premiumYear":2134,"payMent":"fasdg","csrName":"sdf","assetImgs":[],"assetLiabilitys":[],"revenue":"312423"}]
         */

        private String assetType;

        /**
         * Each element also stores its own assetType. Nothing here checks that an element's
         * assetType matches the group's assetType.
         */
        private List<AssetListBean> assetList;

        public String getAssetType() {
            return assetType;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        /**
         * Returns the live list reference. Removing or adding assets through it changes the group
         * in place.
         */
        public List<AssetListBean> getAssetList() {
            return assetList;
        }

        public void setAssetList(List<AssetListBean> assetList) {
            this.assetList = assetList;
        }

        /**
         * One asset or policy record. Its field names match the keys of the sample above, so keep
         * them in step with the response when renaming. The fields from insured onward do not
         * appear in the sample and stay at their defaults when the response leaves them out.
         */
        public static class AssetListBean implements Serializable{
            /**
             * id : 402880ef5bcce1fb015bcce97ede0017
             * status : 1
             * agentId : 1231
             * assetType : hand_chain_life
             * assetClass : 1000002
             * classCd : 1000002
             * assetNum : 123h4l24h1
             * assetName : asdf
             * startDt : 2017-04-20 00:00:00
             * endDt : 2017-04-20 00:00:00
             * policyHolderId : sgdfasaasf
             * assetCount : 123.0
             * sysSrc : 2
             * inceptionDt : 2017-03-02 00:00:00
             * outForceDt : 2017-02-02 00:00:00
             * nextPayDate : 2017-02-02 00:00:00
             * premium : 23.0
             * company : 123
             * premiumYear : 234243.0
             * payMent : 123
             * csrName : sdf
             * assetImgs : []
             * assetLiabilitys : []
             * revenue : 432143
             */

            private String id;

            /**
             * status is kept as text, not as a number, so compare it with equals and not with ==.
             */
            private String status;

            private String agentId;

            private String assetType;

            /**
             * assetClass and classCd are separate fields even where the sample gives them the same
             * value; setting one leaves the other unchanged.
             */
            private String assetClass;

            private String classCd;

            private String assetNum;

            private String assetName;

            /**
             * Dates are kept as unparsed strings. Ordering them by String comparison gives the
             * right order only if every value uses the same zero-padded year-month-day
             * hour:minute:second layout that the sample uses.
             */
            private String startDt;

            private String endDt;

            private String policyHolderId;

            /**
             * The numeric amounts are primitive doubles. A value that is never set reads as 0.0,
             * so it cannot be told apart from a real zero.
             */
            private double assetCount;

            private String sysSrc;

            private String inceptionDt;

            private String outForceDt;

            private String nextPayDate;

            /**
             * premium, like the other doubles, uses binary floating point. For example, adding 0.1
             * and 0.2 gives 0.30000000000000004, so totals shown to a user need explicit rounding.
             */
            private double premium;

            private String company;

            /**
             * premiumYear is independent of premium; no accessor here derives one from the other.
             */
            private double premiumYear;

            private String payMent;

            private String csrName;

            private double revenue;
            
            private String insured;
            
            private String insurancePeriod;
            
            /**
             * inceptionDtStart and inceptionDtEnd are two more free strings next to inceptionDt.
             * Nothing here relates them to inceptionDt or checks that the start comes before the
             * end.
             */
            private String inceptionDtStart;
            
            private String inceptionDtEnd;
            
            private String renewalStatus;
            
            /**
             * The field is spelled with a lowercase p, so its accessors are getRenewalpayment and
             * setRenewalpayment, unlike getPayMent for payMent.
             */
            private String renewalpayment;
            
            private double insurDur;//保险期限

            /**
             * The element type is left open as List<?>, so readers must cast each element. Java
             * serialization of the whole tree also needs every element to be serializable.
             */
            private List<?> assetImgs;

            private List<?> assetLiabilitys;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAgentId() {
                return agentId;
            }

            public void setAgentId(String agentId) {
                this.agentId = agentId;
            }

            public String getAssetType() {
                return assetType;
            }

            public void setAssetType(String assetType) {
                this.assetType = assetType;
            }

            public String getAssetClass() {
                return assetClass;
            }

            public void setAssetClass(String assetClass) {
                this.assetClass = assetClass;
            }

            public String getClassCd() {
                return classCd;
            }

            public void setClassCd(String classCd) {
                this.classCd = classCd;
            }

            public String getAssetNum() {
                return assetNum;
            }

            public void setAssetNum(String assetNum) {
                this.assetNum = assetNum;
            }

            public String getAssetName() {
                return assetName;
            }

            public void setAssetName(String assetName) {
                this.assetName = assetName;
            }

            public String getStartDt() {
                return startDt;
            }

            public void setStartDt(String startDt) {
                this.startDt = startDt;
            }

            public String getEndDt() {
                return endDt;
            }

            public void setEndDt(String endDt) {
                this.endDt = endDt;
            }

            public String getPolicyHolderId() {
                return policyHolderId;
            }

            public void setPolicyHolderId(String policyHolderId) {
                this.policyHolderId = policyHolderId;
            }

            /**
             * Returns the primitive value, so an unset count comes back as 0.0, never null.
             */
            public double getAssetCount() {
                return assetCount;
            }

            public void setAssetCount(double assetCount) {
                this.assetCount = assetCount;
            }

            public String getSysSrc() {
                return sysSrc;
            }

            public void setSysSrc(String sysSrc) {
                this.sysSrc = sysSrc;
            }

            public String getInceptionDt() {
                return inceptionDt;
            }

            public void setInceptionDt(String inceptionDt) {
                this.inceptionDt = inceptionDt;
            }

            public String getOutForceDt() {
                return outForceDt;
            }

            public void setOutForceDt(String outForceDt) {
                this.outForceDt = outForceDt;
            }

            public String getNextPayDate() {
                return nextPayDate;
            }

            public void setNextPayDate(String nextPayDate) {
                this.nextPayDate = nextPayDate;
            }

            public double getPremium() {
                return premium;
            }

            public void setPremium(double premium) {
                this.premium = premium;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public double getPremiumYear() {
                return premiumYear;
            }

            public void setPremiumYear(double premiumYear) {
                this.premiumYear = premiumYear;
            }

            public String getPayMent() {
                return payMent;
            }

            public void setPayMent(String payMent) {
                this.payMent = payMent;
            }

            public String getCsrName() {
                return csrName;
            }

            public void setCsrName(String csrName) {
                this.csrName = csrName;
            }

            /**
             * Returns the primitive value; a revenue that was never set reads as 0.0.
             */
            public double getRevenue() {
                return revenue;
            }

            public void setRevenue(double revenue) {
                this.revenue = revenue;
            }

			public String getInsured() {
				return insured;
			}

			public void setInsured(String insured) {
				this.insured = insured;
			}

			public String getInsurancePeriod() {
				return insurancePeriod;
			}

			public void setInsurancePeriod(String insurancePeriod) {
				this.insurancePeriod = insurancePeriod;
			}

			public String getInceptionDtStart() {
				return inceptionDtStart;
			}

			public void setInceptionDtStart(String inceptionDtStart) {
				this.inceptionDtStart = inceptionDtStart;
			}

			public String getInceptionDtEnd() {
				return inceptionDtEnd;
			}

			public void setInceptionDtEnd(String inceptionDtEnd) {
				this.inceptionDtEnd = inceptionDtEnd;
			}

			public String getRenewalStatus() {
				return renewalStatus;
			}

			public void setRenewalStatus(String renewalStatus) {
				this.renewalStatus = renewalStatus;
			}

			/**
			 * Returns 0.0 when no term was set, the same as a term of zero.
			 */
			public double getInsurDur() {
				return insurDur;
			}

			public void setInsurDur(double insurDur) {
				this.insurDur = insurDur;
			}

            public String getRenewalpayment() {
                return renewalpayment;
            }

            public void setRenewalpayment(String renewalpayment) {
                this.renewalpayment = renewalpayment;
            }

            /**
             * Returns the stored reference. Through the List<?> type a caller can add only null,
             * but it can still remove or clear elements.
             */
            public List<?> getAssetImgs() {
                return assetImgs;
            }

            public void setAssetImgs(List<?> assetImgs) {
                this.assetImgs = assetImgs;
            }

            /**
             * Same contract as getAssetImgs: the live list comes back, typed as List<?>, with no
             * copy made.
             */
            public List<?> getAssetLiabilitys() {
                return assetLiabilitys;
            }

            public void setAssetLiabilitys(List<?> assetLiabilitys) {
                this.assetLiabilitys = assetLiabilitys;
            }
            
        }
    }
}
