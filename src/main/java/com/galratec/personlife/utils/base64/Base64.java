/*
 * Base64-encodes the bytes of a string in the given charset, three input bytes to four output
 * characters, using the alphabet and pad character from Shared.
 */
package com.galratec.personlife.utils.base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码（标准字母表，见 Shared），输出不换行
 */
public class Base64 {

    private Base64() {
    }

    /**
     * 按UTF-8编码字符串后做Base64
     */
    public static String encode(String s) {
        return encode(s, "UTF-8");
    }

    /**
     * 按指定字符集编码字符串后做Base64
     *
     * @param charsetName 字符集名称，如"utf-8"
     */
    public static String encode(String s, String charsetName) {
        try {
            return encode(s.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            // The checked exception is turned into an unchecked one, so callers need no try block.
            throw new IllegalArgumentException("不支持的字符集：" + charsetName, e);
        }
    }

    private static String encode(byte[] data) {
        // Exact output size: every started group of three bytes yields four characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            // Missing trailing bytes count as 0 so that the shifts below still work.
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(Shared.chars.charAt(b0 >> 2));
            sb.append(Shared.chars.charAt(((b0 & 0x03) << 4) | (b1 >> 4)));
            // Pad characters replace output positions that have no input behind them: one byte
            // gives two characters and two pads, and two bytes give three characters and one pad.
            sb.append(i + 1 < data.length ? Shared.chars.charAt(((b1 & 0x0f) << 2) | (b2 >> 6)) : Shared.pad);
            sb.append(i + 2 < data.length ? Shared.chars.charAt(b2 & 0x3f) : Shared.pad);
        }
        return sb.toString();
    }
}
