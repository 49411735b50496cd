/*
 * Stand-in for HttpConfig of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the voice cloud's
 * addresses, request headers and the access token from the sign-in. The cloud can't be had: the stand-in's addresses
 * point at this machine and nothing connects to them. Written for this project from the calls of the project's SDK
 * copies.
 */
package com.baidu.duer.dcs.common.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class HttpConfig {
    /** 语音云的主机（替身：本机） */
    public static final String DCS_HOST_DUEROS = "127.0.0.1";
    private static final String BASE_URL = "http://" + DCS_HOST_DUEROS + "/dcs";

    private static volatile String accessToken;

    public static String getAccessToken() {
        return accessToken;
    }

    /** 登录成功后保存访问令牌 */
    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getDirectivesUrl() {
        return BASE_URL + "/directives";
    }

    public static String getPingUrl() {
        return BASE_URL + "/ping";
    }

    public static String getEventsUrl() {
        return BASE_URL + "/events";
    }

    /** 每个请求带的头：访问令牌、设备 id 和一次请求的日志 id */
    public static Map<String, String> getDCSHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("device-id", CommonUtil.getDeviceUniqueID());
        headers.put("saiyalogid", UUID.randomUUID().toString());
        return headers;
    }
}
