/*
 * String helpers for an MD5 password digest, today's date label, name validation, countdown text,
 * and relative time labels. The time helpers read the current clock on each call.
 */
package com.galratec.personlife.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /** 名称只允许中文、字母、数字和下划线 */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Millisecond units used to split durations in residueTime and friendlyTime.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private StringUtil() {
    }

    /**
     * 密码的MD5（32位小写）
     */
    public static String getMD5(String str) {
        return MD5Util.md5(str);
    }

    /**
     * 当前日期，如“5月3日 星期五”
     */
    public static String StringData() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting one gives the index into WEEK_DAYS.
        return month + "月" + day + "日 " + WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 输入合法性验证：只含中文、字母、数字、下划线
     */
    public static boolean matchStr(String str) {
        return str != null && NAME_PATTERN.matcher(str).matches();
    }

    /**
     * 距结束时间的剩余时间，如“剩余2天3小时”
     *
     * @param endTimeMillis 结束时间（毫秒）
     */
    public static String residueTime(long endTimeMillis) {
        long left = endTimeMillis - System.currentTimeMillis();
        if (left <= 0) {
            return "已经结束";
        }
        // For example, 2 days, 3 hours and 30 minutes left gives days 2 and hours 3, and minutes
        // is dropped: "剩余2天3小时".
        long days = left / DAY;
        long hours = (left % DAY) / HOUR;
        long minutes = (left % HOUR) / MINUTE;
        if (days > 0) {
            return "剩余" + days + "天" + hours + "小时";
        } else if (hours > 0) {
            return "剩余" + hours + "小时" + minutes + "分钟";
        } else {
            // Under a minute still reads as 1 minute, never 0.
            return "剩余" + Math.max(minutes, 1) + "分钟";
        }
    }

    /**
     * 友好的时间显示：刚刚、N分钟前、N小时前、昨天、N天前，更早显示日期
     *
     * @param timeMillis 时间（毫秒）
     */
    public static String friendlyTime(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Times in the future show as a plain date.
        if (diff < 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
        }
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        // Within today but more than an hour ago, this shows whole hours, rounded down.
        if (timeMillis >= startOfToday) {
            return diff / HOUR + "小时前";
        } else if (timeMillis >= startOfToday - DAY) {
            return "昨天";
        } else if (timeMillis >= startOfToday - 7 * DAY) {
            // For example, a time 2.5 days before the start of today gives 2 + 1, so "3天前".
            return (startOfToday - timeMillis) / DAY + 1 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }
}
