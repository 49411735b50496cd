/*
 * Carries the parameters of one performance query; MeAchievementsFragment.request fills it and
 * passes it to IMe.queryAchievement. queryType decides which optional field is filled: the month
 * for M, the quarter for Q, and neither for Y, while the year is always set.
 */
package com.galratec.personlife.business.me;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 本类描述：【我的业绩】接口请求
 */
public class MeAchievementReq {

    /**
     * Values sent as queryType; request maps its date-type mode 1, 2 or 3 to Y, M or Q.
     */
    public static final String QUERY_TYPE_YEAR    = "Y";
    public static final String QUERY_TYPE_MONTH   = "M";
    public static final String QUERY_TYPE_QUARTER = "Q";

    private String channel;      // 渠道代码
    private @NonNull String sysSrc;      // 系统来源代码
    private @NonNull String salesCode;   // 代理人代码
    private @NonNull String queryType;   // 查询类型（Y：年，M：月，Q：季度）
    private @NonNull String yearNum;     // 年份
    private @Nullable String monthNum;    // 月份
    private @Nullable String quarterNum;  // 季度

    /**
     * Holds the quarter index as text, for example "2", and is null outside quarter queries.
     */
    public String getQuarterNum() {
        return quarterNum;
    }

    public void setQuarterNum(String quarterNum) {
        this.quarterNum = quarterNum;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getYearNum() {
        return yearNum;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public String getSysSrc() {
        return sysSrc;
    }

    public String getSalesCode() {
        return salesCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
