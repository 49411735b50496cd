/*
 * Sales query parameters; int fields left unset stay 0. Example: month 5 with quarter 0 selects
 * the fifth month, month 0 with quarter 2 selects the second quarter, and both 0 selects the whole
 * year.
 */
package com.galratec.personlife.business.robot;

import java.io.Serializable;

/**
 * 小智"打开出单业绩"的参数：{"year":2019,"month":5,"quarter":0}
 * month 为 1~12，quarter 为 1~4；为 0 表示没有说到（都为 0 时按年查询）
 */
public class DumiYejiEntry implements Serializable {

    private int year;
    private int month;
    private int quarter;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getQuarter() {
        return quarter;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }
}
