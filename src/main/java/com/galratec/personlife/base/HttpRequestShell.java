/*
 * Prefixes an already encoded parameter with "param="; a null parameter yields just "param=", and
 * the value is not URL-encoded here.
 */
package com.galratec.personlife.base;

/**
 * 请求参数外壳
 * 把已编码（Base64）的参数包装成 "param=" 形式，用于拼接到链接上或作为表单请求体
 */
public class HttpRequestShell {

    private static final String PARAM = "param=";

    private String mEncodeParam;

    public HttpRequestShell(String encodeParam) {
        mEncodeParam = encodeParam;
    }

    public String getHtppRequestBody() {
        return PARAM + (mEncodeParam == null ? "" : mEncodeParam);
    }
}
