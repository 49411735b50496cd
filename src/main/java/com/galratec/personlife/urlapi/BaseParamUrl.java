/*
 * Turns the subclass's own fields, serialized and Base64-encoded by encode(), into a request body
 * by wrapping them in an HttpRequestShell.
 */
package com.galratec.personlife.urlapi;

import com.galratec.personlife.base.HttpRequestShell;

public class BaseParamUrl extends BaseUrl {
    public String buildEncodeParam() {
        String eus = encode();
        HttpRequestShell shell = new HttpRequestShell(eus);
        return shell.getHtppRequestBody();
    }
}
