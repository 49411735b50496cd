/*
 * OkHttp interceptor that rebuilds every outgoing request with an Accept-Charset header before
 * passing it down the chain.
 */
package com.galratec.personlife.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：添加参数
 * <p>
 * 给每个请求加上公共的请求头：报文是 UTF-8 的文本（见 {@link DefaultConverterFactory}）。
 */
public class HttpInterceptord implements Interceptor {

    public HttpInterceptord() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Accept-Charset already present instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("Accept-Charset", "UTF-8")
                .build();
        return chain.proceed(request);
    }
}
