/*
 * Checks that text is an 11-digit mainland mobile number.
 */
package com.galratec.personlife.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式校验
 */
public class PhoneFormatCheckUtils {

    /** 大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneFormatCheckUtils() {
    }

    public static boolean isPhoneLegal(String phone) {
        // Null is rejected instead of throwing.
        return phone != null && CHINA_MOBILE.matcher(phone).matches();
    }
}
