/*
 * Converts shorts and ints to and from little-endian byte arrays, in the same low-byte-first order
 * as SocketUtils.getBytes.
 */
package com.baidu.duer.dcs.duerlink.utils;

/**
 * Tcp 转换字节的工具类
 */

public class TcpCommonUtils {

    public static byte[] toBytes(short shortNumber) {
        byte[] buff = new byte[2];
        buff[0] = (byte) (shortNumber & 0xFF);
        buff[1] = (byte) ((shortNumber >> 8) & 0xFF);
        return buff;
    }

    public static byte[] toBytes(int intNumber) {
        byte[] buff = new byte[4];
        buff[0] = (byte) (intNumber & 0xFF);
        buff[1] = (byte) ((intNumber >> 8) & 0xFF);
        buff[2] = (byte) ((intNumber >> 16) & 0xFF);
        buff[3] = (byte) ((intNumber >> 24) & 0xFF);
        return buff;
    }

    public static short toShort(byte[] buff, int offset) {
        short data = 0;
        // Compound assignment casts back to short, so {0xFF, 0xFF} gives 65535 narrowed to -1.
        data += (buff[offset] & 0xff);
        data += ((buff[offset + 1] & 0xff) << 8);
        return data;
    }

    public static int toInt(byte[] buff, int offset) {
        int data = 0;

        data += (buff[offset] & 0xff);
        data += ((buff[offset + 1] & 0xff) << 8);
        data += ((buff[offset + 2] & 0xff) << 16);
        // A last byte of 0x80 or more sets the sign bit, so the result is negative.
        data += ((buff[offset + 3] & 0xff) << 24);

        return data;
    }
}
