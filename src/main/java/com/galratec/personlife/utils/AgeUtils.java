/*
 * Works out whole years of age from a yyyy-MM-dd text, returning 0 for null, malformed or future
 * input.
 */
package com.galratec.personlife.utils;

import java.util.Calendar;

/**
 * 年龄计算
 */
public class AgeUtils {

    private AgeUtils() {
    }

    /**
     * 按生日计算周岁
     *
     * @param birthTime 生日，格式 yyyy-MM-dd
     * @return 周岁；格式不对或生日在今天之后时返回0
     */
    public static int getAgeFromBirthTime(String birthTime) {
        if (birthTime == null) {
            return 0;
        }
        String[] parts = birthTime.trim().split("-");
        if (parts.length < 3) {
            return 0;
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            // Only the first two characters of the day part are used, so "1990-05-03 12:00" gives
            // day "03".
            day = Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]);
        } catch (NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        // Starts from the difference in calendar years and then subtracts one if this year's
        // birthday has not come yet.
        int age = nowYear - year;
        // 今年的生日还没到，减一岁
        if (nowMonth < month || (nowMonth == month && nowDay < day)) {
            age--;
        }
        // A birth year after the current year gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }
}
