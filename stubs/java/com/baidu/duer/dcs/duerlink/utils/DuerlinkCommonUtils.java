/*
 * Stand-in for DuerlinkCommonUtils of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): small helpers for addresses, hex dumps, Wi-Fi names and waiting. Written for this project from the calls
 * of the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink.utils;

public class DuerlinkCommonUtils {
    /** WifiInfo 给出的 int 地址（低字节在前）转成 "a.b.c.d" */
    public static String intToIpString(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** Wi-Fi 配置里的名字要带双引号 */
    public static String addQoutes(String text) {
        return "\"" + text + "\"";
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
