/*
 * Keeps the inherited Base64 encoding of requests and of @Query("param") values but parses
 * responses as plain JSON.
 */
package com.galratec.personlife.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 类描述：只做一半的数据转换器
 * <p>
 * 请求与 {@link DefaultConverterFactory} 相同（"param=" + URL 编码后的 Base64 JSON）；返回的是明文 JSON，
 * 不解码，直接交给 {@link RealResponseBodyConverter}。
 */
public class HalfConverterFactory extends DefaultConverterFactory {

    public static HalfConverterFactory create() {
        return new HalfConverterFactory(new Gson());
    }

    private HalfConverterFactory(Gson gson) {
        super(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returns the Gson-backed converter directly, so decodeText is never applied to the body.
        return realConverter(type);
    }
}
