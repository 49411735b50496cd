/*
 * Validates mainland ID numbers in two forms. A 15-digit number needs a valid six-digit birth
 * date. An 18-digit number is 17 digits plus a check character, and needs a valid eight-digit
 * birth date and a matching weighted checksum. parseBirthday serves both validation and
 * getBirthdayByIdCard, which formats the extracted date.
 */
package com.selvenor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验（GB 11643：15 位或 18 位，出生日期有效，18 位校验码正确）
 */
public class IDCardCheck {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IDCardCheck() {
    }

    public static boolean Verify(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lowercase x check character match both the pattern and the table.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.length() == 15) {
            return id.matches("\\d{15}") && parseBirthday(id) != null;
        }
        if (id.length() != 18 || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (parseBirthday(id) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum mod 11 indexes the check table; for example, a remainder of 2
        // requires the number to end in X.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * 由身份证号取出生日期并按 format 格式化；号码无效时返回 null
     */
    public static String getBirthdayByIdCard(String idCard, String format) {
        if (idCard == null) {
            return null;
        }
        Date birthday = parseBirthday(idCard.trim());
        return birthday == null ? null : new SimpleDateFormat(format, Locale.getDefault()).format(birthday);
    }

    private static Date parseBirthday(String id) {
        String text;
        if (id.length() == 18) {
            text = id.substring(6, 14);
        } else if (id.length() == 15) {
            // Fifteen-digit numbers carry a two-digit year, which is taken to be in the 1900s.
            text = "19" + id.substring(6, 12);
        } else {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead of
        // rolling them over.
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar.get(Calendar.YEAR) < 1900 || date.after(new Date())) {
                return null;
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }
}
