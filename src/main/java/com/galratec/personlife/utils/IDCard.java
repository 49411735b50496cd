/*
 * Checks a mainland ID number in stages: its shape, the two-digit region prefix, the embedded
 * birth date, and for 18-digit numbers the final check character. It returns false at the first
 * failing stage.
 */
package com.galratec.personlife.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 身份证号校验（18位，或15位老号码）
 * 校验格式、省份代码、出生日期和18位号码的校验码
 */
public class IDCard {

    /** 省、自治区、直辖市代码 */
    private static final Set<String> AREA_CODES = new HashSet<>();
    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    static {
        String[] codes = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
                "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
                "71", "81", "82", "91"};
        for (String code : codes) {
            AREA_CODES.add(code);
        }
    }

    private IDCard() {
    }

    /**
     * 身份证号是否有效
     *
     * @throws ParseException 出生日期无法解析时
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.US);
        String birth;
        // Input was trimmed and upper-cased first, so a lowercase x check character is accepted.
        if (id.matches("^\\d{17}[0-9X]$")) {
            birth = id.substring(6, 14);
        } else if (id.matches("^\\d{15}$")) {
            // The 15-digit form stores a six-digit birth date, and its century is taken to be 19.
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        if (!AREA_CODES.contains(id.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing makes an impossible date such as 19900230 throw ParseException
        // instead of rolling over to March.
        format.setLenient(false);
        Date birthday = format.parse(birth);
        Date earliest = format.parse("19000101");
        // Birth dates before 1900 or later than now are rejected.
        if (birthday.before(earliest) || birthday.after(new Date())) {
            return false;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by its weight and summed. The sum mod
                // 11 indexes CHECK_CODES, so a remainder of 2 requires X as the last character.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == id.charAt(17);
        }
        // The 15-digit form has no check character, so passing the earlier stages is enough.
        return true;
    }
}
