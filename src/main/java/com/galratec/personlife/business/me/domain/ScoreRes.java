/*
 * Points detail response that serves two endpoints with one shape. The data object has one list
 * for income and one for spending, and callers read the list that matches the query they made. All
 * values, including point amounts and times, are strings, so totals or sorting need parsing first.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 积分明细：收入（queryAccountDetail，getAccountDetail.do 返回）或支出（consumptionDetail，consumptionDetail.do 返回）
 */
public class ScoreRes extends BaseRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; read it after an income query.
         */
        private List<QueryAccountDetailBean> queryAccountDetail;
        /**
         * Spending list. Its items have a product name where income items have an earning method.
         */
        private List<ConsumptionDetail> consumptionDetail;

        public List<QueryAccountDetailBean> getQueryAccountDetail() {
            return queryAccountDetail;
        }

        public void setQueryAccountDetail(List<QueryAccountDetailBean> queryAccountDetail) {
            this.queryAccountDetail = queryAccountDetail;
        }

        public List<ConsumptionDetail> getConsumptionDetail() {
            return consumptionDetail;
        }

        public void setConsumptionDetail(List<ConsumptionDetail> consumptionDetail) {
            this.consumptionDetail = consumptionDetail;
        }

        /**
         * 一条积分收入
         */
        public static class QueryAccountDetailBean {
            private String createDate;//获得时间
            private String function;//获得方式，如 每日签到
            /**
             * Points as a string, so parse before adding entries together: "5" and "10" must
             * become 5 and 10 to total 15, while string concatenation would give "510".
             */
            private String total;//获得的积分

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getFunction() {
                return function;
            }

            public void setFunction(String function) {
                this.function = function;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }

        /**
         * 一条积分支出
         */
        public static class ConsumptionDetail {
            private String createDate;//兑换时间
            private String ecName;//兑换的商品
            private String consumptionIntegral;//花费的积分

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getEcName() {
                return ecName;
            }

            public void setEcName(String ecName) {
                this.ecName = ecName;
            }

            public String getConsumptionIntegral() {
                return consumptionIntegral;
            }

            public void setConsumptionIntegral(String consumptionIntegral) {
                this.consumptionIntegral = consumptionIntegral;
            }
        }
    }
}
