/*
 * Carries the points-account reply: the shared base response plus one nested data bean holding the
 * account, the integral, total, expired and beOverdueIntegral figures, today's sign-in state and
 * the address of a separate page for spending points. Every value is a plain string, so any
 * arithmetic needs parsing by the caller.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseRes;

/**
 * 账户积分信息
 */
public class ScoreAccountRes extends BaseRes {


    /**
     * Null until setData is called, so callers should check it before reading the bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a bean can be built on its own without an enclosing response.
     */
    public static class DataBean {

        private String account;
        private String beOverdueIntegral;
        private String expired;
        private String integral;
        private String total;
        private String signstate;//今天是否签到
        private String consumeIntegralUrl;//可消费积分单独页面地址


        public String getConsumeIntegralUrl() {
            return consumeIntegralUrl;
        }

        public void setConsumeIntegralUrl(String consumeIntegralUrl) {
            this.consumeIntegralUrl = consumeIntegralUrl;
        }

        public String getSignstate() {
            return signstate;
        }

        public void setSignstate(String signstate) {
            this.signstate = signstate;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBeOverdueIntegral() {
            return beOverdueIntegral;
        }

        public void setBeOverdueIntegral(String beOverdueIntegral) {
            this.beOverdueIntegral = beOverdueIntegral;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
