/*
 * Stand-in for MultiPartHeaders of Baidu TurboNet (com.baidu.turbonet.net, the HTTP stack of the DuerOS voice SDK;
 * not served by any registry): the headers of one part of a multipart body. Written for this project from the calls
 * of the project's DuerOS SDK copies.
 */
package com.baidu.turbonet.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultiPartHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public MultiPartHeaders add(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** 各行 "名: 值\r\n" */
    String toText() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            sb.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        return sb.toString();
    }
}
