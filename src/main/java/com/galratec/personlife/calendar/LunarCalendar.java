/*
 * Converts a Gregorian date to a lunar date. It counts the days since the lunar new year of the
 * matching table row, then walks that row's month lengths. The result goes into instance fields,
 * which getFestival and getLunarDate read right after toLunar fills them. getLunarDate then picks
 * a festival name, a month name for the first day, or a day name. All day counts come from daysOf,
 * so table dates and the target date share one UTC day scale.
 */
package com.galratec.personlife.calendar;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 农历日期
 * 农历表覆盖农历1989年至2100年（公历1989-02-06至2101-01-28），可查公历1990年至2099年的每一天。
 * 表中每年一项：低13位依次为各月（含闰月）是否大月（30天），第13位起为闰月月份（0 无闰月）；
 * 另一张表为该年正月初一的公历月日（月*100+日）。
 */
public class LunarCalendar {

    /** 表中第一年 */
    private static final int MIN_YEAR = 1989;

    /**
     * Indexed by lunar year minus MIN_YEAR and parallel to NEW_YEAR_DATE; both hold 112 entries,
     * so an index valid for one is valid for the other.
     */
    private static final int[] LUNAR_INFO = {
            0x00ea9, 0x0be92, 0x00e92, 0x00d26, 0x06a56, 0x00a57, 0x114d6, 0x0035a, 0x006d5, 0x0aec9,
            0x00749, 0x00693, 0x0952b, 0x0052b, 0x00a5b, 0x0555a, 0x0056a, 0x0fb55, 0x00ba4, 0x00b49,
            0x0ba93, 0x00a95, 0x0052d, 0x08a6d, 0x00ab5, 0x135aa, 0x005d2, 0x00da5, 0x0dd4a, 0x00e4a,
            0x00c95, 0x0952e, 0x00556, 0x00ab5, 0x055b2, 0x006d2, 0x0cea5, 0x00f25, 0x0064a, 0x0ac97,
            0x004ab, 0x0055b, 0x06ad6, 0x00b69, 0x17752, 0x00b52, 0x00b25, 0x0da4b, 0x00a4b, 0x004ab,
            0x0a55b, 0x005ad, 0x00b6a, 0x05b52, 0x00d92, 0x0fd25, 0x00d25, 0x00a55, 0x0b4ad, 0x004b6,
            0x005b5, 0x06daa, 0x00ec9, 0x11e92, 0x00e92, 0x00d26, 0x0ca56, 0x00a57, 0x004d6, 0x086d5,
            0x00755, 0x00749, 0x06e93, 0x00693, 0x0f52b, 0x0052b, 0x00a5b, 0x0b55a, 0x0056a, 0x00b65,
            0x0974a, 0x00b49, 0x11a95, 0x00a95, 0x0052d, 0x0caad, 0x00ab5, 0x005aa, 0x08ba5, 0x00da5,
            0x00d4a, 0x07c95, 0x00c96, 0x0f94e, 0x00556, 0x00ab5, 0x0b5b2, 0x006d2, 0x00ea5, 0x08e4a,
            0x0068b, 0x10c97, 0x004ab, 0x0055b, 0x0cad6, 0x00b6a, 0x00752, 0x09725, 0x00b45, 0x00a8b,
            0x0549b, 0x004ab
    };

    /** 正月初一的公历日期（月*100+日） */
    private static final int[] NEW_YEAR_DATE = {
            206, 127, 215, 204, 123, 210, 131, 219, 207, 128,
            216, 205, 124, 212, 201, 122, 209, 129, 218, 207,
            126, 214, 203, 123, 210, 131, 219, 208, 128, 216,
            205, 125, 212, 201, 122, 210, 129, 217, 207, 126,
            213, 202, 123, 211, 131, 219, 208, 128, 215, 204,
            124, 212, 201, 122, 210, 130, 217, 206, 126, 214,
            202, 123, 211, 201, 219, 208, 128, 215, 204, 124,
            212, 202, 121, 209, 129, 217, 205, 126, 214, 203,
            123, 211, 131, 219, 207, 127, 215, 205, 124, 212,
            202, 122, 209, 129, 217, 206, 126, 214, 203, 124,
            210, 130, 218, 207, 127, 215, 205, 125, 212, 201,
            121, 209
    };

    /**
     * Indexed by lunar month minus 1; 冬 and 腊 name months 11 and 12.
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_PREFIX = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** 农历节日（月*100+日） */
    private static final Map<Integer, String> LUNAR_FESTIVALS = new HashMap<>();
    /** 公历节日（月*100+日） */
    private static final Map<Integer, String> SOLAR_FESTIVALS = new HashMap<>();

    static {
        LUNAR_FESTIVALS.put(101, "春节");
        LUNAR_FESTIVALS.put(115, "元宵节");
        LUNAR_FESTIVALS.put(505, "端午节");
        LUNAR_FESTIVALS.put(707, "七夕");
        LUNAR_FESTIVALS.put(815, "中秋节");
        LUNAR_FESTIVALS.put(909, "重阳节");
        LUNAR_FESTIVALS.put(1208, "腊八节");

        SOLAR_FESTIVALS.put(101, "元旦");
        SOLAR_FESTIVALS.put(214, "情人节");
        SOLAR_FESTIVALS.put(308, "妇女节");
        SOLAR_FESTIVALS.put(312, "植树节");
        SOLAR_FESTIVALS.put(501, "劳动节");
        SOLAR_FESTIVALS.put(504, "青年节");
        SOLAR_FESTIVALS.put(601, "儿童节");
        SOLAR_FESTIVALS.put(701, "建党节");
        SOLAR_FESTIVALS.put(801, "建军节");
        SOLAR_FESTIVALS.put(910, "教师节");
        SOLAR_FESTIVALS.put(1001, "国庆节");
        SOLAR_FESTIVALS.put(1225, "圣诞节");
    }

    /** 最近一次换算的结果 */
    private int lunarYear;
    private int lunarMonth;
    private int lunarDay;
    private boolean leapMonth;

    public LunarCalendar() {
    }

    /**
     * 公历日期对应的农历日期
     *
     * @param year  公历年
     * @param month 公历月（1-12）
     * @param day   公历日
     * @param isDay true 只返回农历日（初一那天返回月份，如“二月”“闰四月”）；
     *              false 是节日时返回节日名（如“春节”“国庆节”“除夕”），否则同上
     * @return 农历文字，日期超出农历表范围时返回空串
     */
    public String getLunarDate(int year, int month, int day, boolean isDay) {
        // The empty string covers years outside the table and dates before the first row's new
        // year.
        if (!toLunar(year, month, day)) {
            return "";
        }
        if (!isDay) {
            String festival = getFestival(month, day);
            if (festival != null) {
                return festival;
            }
        }
        // The first day shows the month instead of 初一; for example, lunarMonth 4 with leapMonth
        // true gives 闰四月.
        if (lunarDay == 1) {
            return getMonthName(lunarMonth, leapMonth);
        }
        return getDayName(lunarDay);
    }

    private String getFestival(int month, int day) {
        // Lunar festivals and 除夕 are skipped in a leap month, so a day such as 闰五月初五 is not
        // reported as 端午节.
        if (!leapMonth) {
            String lunar = LUNAR_FESTIVALS.get(lunarMonth * 100 + lunarDay);
            if (lunar != null) {
                return lunar;
            }
            // 除夕：腊月的最后一天
            if (lunarMonth == 12 && lunarDay == monthDays(lunarYear - MIN_YEAR, 12, false)) {
                return "除夕";
            }
        }
        // The solar lookup is only a fallback, so a lunar festival wins when both fall on one
        // date; it returns null when neither matches.
        return SOLAR_FESTIVALS.get(month * 100 + day);
    }

    /**
     * 换算为农历，结果存入lunarYear/lunarMonth/lunarDay/leapMonth
     *
     * @return 超出农历表范围时返回false
     */
    private boolean toLunar(int year, int month, int day) {
        long target = daysOf(year, month, day);
        // The row of the Gregorian year is checked first, because a date can belong to that lunar
        // year or the one before.
        int index = year - MIN_YEAR;
        if (index < 0 || index >= LUNAR_INFO.length) {
            return false;
        }
        // 公历日期在当年正月初一之前时属于上一农历年
        if (target < newYearDays(index)) {
            // For example, a January date earlier than that year's entry in NEW_YEAR_DATE is
            // counted from the previous row's new year.
            index--;
            if (index < 0) {
                return false;
            }
        }
        long offset = target - newYearDays(index);
        int info = LUNAR_INFO[index];
        int leap = leapMonthOf(info);
        // A year with a leap month has 13 month-length bits to walk instead of 12.
        int count = leap > 0 ? 13 : 12;
        for (int i = 0; i < count; i++) {
            // Bit i set means the i-th month in order, leap month included, has 30 days.
            int len = ((info >> i) & 1) == 1 ? 30 : 29;
            if (offset < len) {
                lunarYear = index + MIN_YEAR;
                // With leap month 4: i=3 is month 4, i=4 is 闰四月, and i=5 is month 5 again, so
                // months after the leap one use i without the +1.
                if (leap > 0 && i > leap) {
                    lunarMonth = i;
                    leapMonth = false;
                } else if (leap > 0 && i == leap) {
                    lunarMonth = leap;
                    leapMonth = true;
                } else {
                    lunarMonth = i + 1;
                    leapMonth = false;
                }
                // offset counts from 0, so an offset of 0 is day 1.
                lunarDay = (int) offset + 1;
                return true;
            }
            // The month is used up; the remainder carries into the next month.
            offset -= len;
        }
        // 超出表中最后一年
        return false;
    }

    private static int leapMonthOf(int info) {
        // Bits 13–16 hold the leap month number; 0 means the year has none.
        return (info >> 13) & 0xf;
    }

    /**
     * 表中某年某月（1-12，是否闰月）的天数
     */
    private static int monthDays(int index, int month, boolean leap) {
        int info = LUNAR_INFO[index];
        int leapMonth = leapMonthOf(info);
        int i;
        // The reverse of the mapping in toLunar: with leap month 4, month 3 reads bit 2, 闰四月 reads
        // bit 4, and month 5 reads bit 5.
        if (leap) {
            i = leapMonth;
        } else if (leapMonth > 0 && month > leapMonth) {
            i = month;
        } else {
            i = month - 1;
        }
        return ((info >> i) & 1) == 1 ? 30 : 29;
    }

    private static long newYearDays(int index) {
        int md = NEW_YEAR_DATE[index];
        return daysOf(index + MIN_YEAR, md / 100, md % 100);
    }

    /**
     * 1970-01-01起的天数
     */
    private static long daysOf(int year, int month, int day) {
        // UTC avoids daylight-saving and zone offsets, so midnight falls on an exact multiple of a
        // day. clear() drops the current time of day.
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        // Integer division of the millisecond count by one day gives the day number; lunar day
        // differences are taken from these numbers.
        return c.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }

    private static String getMonthName(int month, boolean leap) {
        // For example, month 11 with leap false gives 冬月, and month 6 with leap true gives 闰六月.
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
    }

    private static String getDayName(int day) {
        // These cases have their own text because the general formula would give 十十 for day 10 and
        // 廿十 for day 20.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        // day/10 picks the prefix and (day-1)%10 picks the digit: 5 gives 初五, 15 gives 十五 and 21
        // gives 廿一.
        return DAY_PREFIX[day / 10] + NUMBERS[(day - 1) % 10];
    }
}
