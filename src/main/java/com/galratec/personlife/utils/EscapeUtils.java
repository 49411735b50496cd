/*
 * Encodes a string the way JavaScript escape() does, character by character, returning null for
 * null input.
 */
package com.galratec.personlife.utils;

/**
 * 与JavaScript的escape()相同的编码，用于把JSON放进链接参数
 * 字母、数字和 @*_+-./ 不变，其余0-255的字符编为%XX，其他字符编为%uXXXX
 */
public class EscapeUtils {

    private static final String UNESCAPED = "@*_+-./";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private EscapeUtils() {
    }

    public static String escape(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length() * 3);
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || UNESCAPED.indexOf(c) >= 0) {
                sb.append(c);
            } else if (c < 256) {
                // Characters below 256 use two hex digits, so a space (0x20) becomes %20 and é
                // (0xE9) becomes %E9.
                sb.append('%').append(HEX[(c >> 4) & 0xf]).append(HEX[c & 0xf]);
            } else {
                // Other characters use four hex digits of the UTF-16 unit, so 中 (U+4E2D) becomes
                // %u4E2D.
                sb.append("%u")
                        .append(HEX[(c >> 12) & 0xf]).append(HEX[(c >> 8) & 0xf])
                        .append(HEX[(c >> 4) & 0xf]).append(HEX[c & 0xf]);
            }
        }
        return sb.toString();
    }
}
