/*
 * Retrofit converter factory that sends every request body and every @Query("param") value as
 * Base64-encoded JSON, and unwraps Base64 responses before JSON parsing. encodeText and decodeText
 * are the only text transforms. Subclasses change the encoding by overriding those two, while the
 * three converter methods keep the transport format.
 */
package com.galratec.personlife.http;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Query;

/**
 * 类描述：默认的数据转换器
 * <p>
 * 请求：对象转成 JSON，再 Base64 编码，以表单 "param=" + URL 编码后的 Base64 发送（@Query("param") 传 Base64 本身，
 * 由 Retrofit 做 URL 编码）；返回：报文为 JSON 的 Base64，解码后交给 {@link RealResponseBodyConverter} 解析。
 * 与 {@link HttpLogInterceptor} 的解密日志一致。
 */
public class DefaultConverterFactory extends Converter.Factory {

    static final Charset UTF8 = Charset.forName("UTF-8");
    /** 请求报文的类型：param=... 表单 */
    static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    /** 解码后交给解释器的 JSON 类型 */
    static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    /** 表单里报文的参数名，也是 GET 请求的参数名 */
    static final String PARAM = "param";

    /**
     * Serializes request values and supplies the response type adapters.
     */
    final Gson gson;

    public static DefaultConverterFactory create() {
        return create(new Gson());
    }

    public static DefaultConverterFactory create(Gson gson) {
        // Fails at setup rather than on the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        return new DefaultConverterFactory(gson);
    }

    DefaultConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type adapter is looked up once when Retrofit builds the method, not on every call.
        final RealResponseBodyConverter<?> real = realConverter(type);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String json;
                try {
                    // decodeText is overridable, so a subclass's decryption runs here.
                    json = decodeText(value.string());
                } finally {
                    // The body is closed even when decoding throws.
                    value.close();
                }
                return real.convert(ResponseBody.create(JSON, json));
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                // For example, {"a":1} becomes eyJhIjoxfQ== and is sent as param=eyJhIjoxfQ%3D%3D;
                // the URL encoding also escapes + and /.
                return RequestBody.create(FORM, PARAM + "=" + urlEncode(encodeText(gson.toJson(value))));
            }
        };
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try other factories, and finally toString, for every other
        // parameter.
        if (!isParamQuery(annotations)) {
            return null;
        }
        return new Converter<Object, String>() {
            @Override
            public String convert(Object value) throws IOException {
                // No URL encoding here, unlike the form body.
                return encodeText(gson.toJson(value));
            }
        };
    }

    RealResponseBodyConverter<?> realConverter(Type type) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RealResponseBodyConverter<>(gson, adapter);
    }

    /** 报文加密：JSON 文本 -> Base64（本类只编码，AES 版本覆写） */
    String encodeText(String json) throws IOException {
        return base64(json.getBytes(UTF8));
    }

    /** 报文解密：Base64 -> JSON 文本 */
    String decodeText(String body) throws IOException {
        return new String(unBase64(body), UTF8);
    }

    static boolean isParamQuery(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Query && PARAM.equals(((Query) annotation).value())) {
                return true;
            }
        }
        return false;
    }

    static String base64(byte[] data) {
        // NO_WRAP leaves out line breaks that would otherwise end up inside the form value or
        // query.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] unBase64(String text) throws IOException {
        try {
            // Leading and trailing whitespace, such as a trailing newline in the response, is
            // removed before decoding.
            return Base64.decode(text.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Malformed input becomes an IOException, so it fails the call like any other read
            // error.
            throw new IOException("返回报文不是Base64: " + e.getMessage(), e);
        }
    }

    static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch cannot run.
            throw new AssertionError(e);
        }
    }
}
