/*
 * Date parameter from the assistant. Int fields left unset stay 0. Because month starts at 1,
 * subtract 1 before passing it to java.util.Calendar, whose months start at 0.
 */
package com.galratec.personlife.business.robot;

/**
 * 小智"打开拜访记录"的日期参数：{"year":2019,"month":5,"day":3}，month 从 1 开始
 */
public class DumiDate {

    private int year;
    private int month;
    private int day;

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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
