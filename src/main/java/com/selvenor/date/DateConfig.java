/*
 * Serializable holder for a date picker's settings: an inclusive range given as year, month and
 * day with months counted 1 to 12, an optional start date, and a drawable resource id. Setters
 * store values without checking them. The picker clamps days to the month's length and moves an
 * out-of-range start date to the nearest bound.
 */
package com.selvenor.date;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 日期选择器配置：可选范围（月份 1~12）、初始日期、选中框前景图
 */
public class DateConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private Calendar today;
    private int minYear = 1900;
    private int minMonth = 1;
    private int minDay = 1;
    private int maxYear;
    private int maxMonth = 12;
    private int maxDay = 31;
    private int foregroundDrawResId;

    /**
     * 默认范围：1900年1月1日 ~ 今年12月31日
     */
    public DateConfig() {
        this(Calendar.getInstance().get(Calendar.YEAR));
    }

    public DateConfig(int maxYear) {
        this.maxYear = maxYear;
    }

    /**
     * 初始选中的日期，没有设置时为当前日期
     */
    public Calendar getToday() {
        // Returns a clone so callers can change the result without altering the stored start date;
        // a null start yields the current date and time.
        return today == null ? Calendar.getInstance() : (Calendar) today.clone();
    }

    public void setToday(Calendar today) {
        this.today = today;
    }

    public int getMinYear() {
        return minYear;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public int getMinMonth() {
        return minMonth;
    }

    public void setMinMonth(int minMonth) {
        this.minMonth = minMonth;
    }

    public int getMinDay() {
        return minDay;
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public int getMaxMonth() {
        return maxMonth;
    }

    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public int getForegroundDrawResId() {
        return foregroundDrawResId;
    }

    public void setForegroundDrawResId(int foregroundDrawResId) {
        // 0 means no foreground; WheelView then draws two divider lines around the center row
        // instead.
        this.foregroundDrawResId = foregroundDrawResId;
    }
}
