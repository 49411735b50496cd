/*
 * Maps the per-liability statistics reply into a list of DataListBean rows, without extending
 * BaseRes. status and message have no accessors, so only dataList can be read. Amounts and shares
 * are strings, so a caller that charts percentage must parse it and deal with non-numeric text
 * itself.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.util.List;

/**
 * Description：保单整理（按保险责任统计）返回（user/queryAssetStatistics）
 * 每条为一项保险责任：累计保额 sumCoverage、占比 percentage（数字字符串）。
 */
public class BaoDanClearRes {

    private String status;
    private String message;
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String liability;//保险责任
        private String sumCoverage;//累计保额
        private String percentage;//占比

        public String getLiability() {
            return liability;
        }

        public void setLiability(String liability) {
            this.liability = liability;
        }

        public String getSumCoverage() {
            return sumCoverage;
        }

        public void setSumCoverage(String sumCoverage) {
            this.sumCoverage = sumCoverage;
        }

        public String getPercentage() {
            return percentage;
        }
    }
}
