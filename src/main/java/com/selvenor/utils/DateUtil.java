/*
 * Static helpers that format a Calendar or epoch milliseconds with a caller-given pattern, and
 * parse text back into a Calendar or milliseconds. All of them use the default locale. Each call
 * creates a new SimpleDateFormat instead of sharing one.
 */
package com.selvenor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtil {

    private DateUtil() {
    }

    public static String toString(Calendar calendar, String format) {
        // A null Calendar gives an empty string rather than an exception.
        if (calendar == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }

    public static String toString(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 按格式解析日期，解析失败返回 null；返回的是 GregorianCalendar
     */
    public static Calendar toCalendar(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat(format, Locale.getDefault()).parse(date);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按格式解析为毫秒数，解析失败返回 0
     */
    public static long toLong(String date, String format) {
        Calendar calendar = toCalendar(date, format);
        // Null or unparseable input maps to 0, which cannot be told apart from a real parse of the
        // epoch start.
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    /**
     * 当前时间戳 yyyyMMddHHmmss
     */
    public static String getCurrentDate3() {
        // The pattern gives fourteen digits: four for the year, then two each for month, day,
        // hour, minute and second.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
