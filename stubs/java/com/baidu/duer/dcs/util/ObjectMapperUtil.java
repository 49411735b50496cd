/*
 * Stand-in for ObjectMapperUtil of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): turns a
 * request object into JSON text (with Gson). Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.util;

import com.google.gson.Gson;

public class ObjectMapperUtil {
    private static final ObjectMapperUtil INSTANCE = new ObjectMapperUtil();
    private final Gson gson = new Gson();

    public static ObjectMapperUtil instance() {
        return INSTANCE;
    }

    public String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
