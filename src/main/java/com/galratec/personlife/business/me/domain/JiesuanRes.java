/*
 * Settlement response: a data object holding two money totals and the settlements for the
 * requested page. Every amount and date is a plain string, exactly as received, so any formatting,
 * summing or date parsing is left to the code that displays them. Nothing here checks that the
 * page entries add up to either total.
 */
package com.galratec.personlife.business.me.domain;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * 结算记录：累计结算金额、待结算金额和一页结算明细
 */
public class JiesuanRes extends BaseRes {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String total_balance_money;//累计结算（元）
        private String stayin_balance_money;//待结算（元）
        /**
         * Null until setBalances is called. Callers iterating it should check for both null and
         * empty.
         */
        private List<BalancesBean> balances;

        public String getTotal_balance_money() {
            return total_balance_money;
        }

        public void setTotal_balance_money(String total_balance_money) {
            this.total_balance_money = total_balance_money;
        }

        public String getStayin_balance_money() {
            return stayin_balance_money;
        }

        public void setStayin_balance_money(String stayin_balance_money) {
            this.stayin_balance_money = stayin_balance_money;
        }

        public List<BalancesBean> getBalances() {
            return balances;
        }

        public void setBalances(List<BalancesBean> balances) {
            this.balances = balances;
        }

        /**
         * 一次结算
         */
        public static class BalancesBean {
            /**
             * The date is kept as the received string; nothing here parses it or checks its
             * format.
             */
            private String balance_date;//结算日期
            private String balance_money;//结算金额（元）

            public String getBalance_date() {
                return balance_date;
            }

            public void setBalance_date(String balance_date) {
                this.balance_date = balance_date;
            }

            public String getBalance_money() {
                return balance_money;
            }

            public void setBalance_money(String balance_money) {
                this.balance_money = balance_money;
            }
        }
    }
}
