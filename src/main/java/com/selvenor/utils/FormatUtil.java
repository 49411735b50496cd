/*
 * Formats a money amount string with thousands separators and exactly two decimals, cutting off
 * extra digits.
 */
package com.selvenor.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额格式化
 */
public class FormatUtil {

    private FormatUtil() {
    }

    /**
     * 金额千分位、保留两位小数，多余位直接舍去不四舍五入；空串或非数字原样返回
     */
    public static String formatMoneyDisRound(String money) {
        if (money == null || money.trim().length() == 0) {
            return money;
        }
        try {
            BigDecimal value = new BigDecimal(money.trim());
            // With RoundingMode.DOWN, "1234567.899" becomes "1,234,567.89" and "5" becomes "5.00".
            DecimalFormat format = new DecimalFormat("#,##0.00");
            format.setRoundingMode(RoundingMode.DOWN);
            return format.format(value);
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
