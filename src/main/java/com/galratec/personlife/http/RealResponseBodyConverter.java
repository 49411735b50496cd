/*
 * Turns an HTTP response body into a typed object with Gson. The full body is read into a string
 * and logged, then wrapped in a new in-memory body with the same content type, and parsed from
 * that copy.
 */
package com.galratec.personlife.http;

import com.selvenor.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 类描述：解释器
 */
public class RealResponseBodyConverter<T>  implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    RealResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        String resBode = value.string();
        LogUtil.i("HTTP====response解密前="+resBode);
        ResponseBody body = ResponseBody.create(value.contentType(), resBode);

        Reader reader = body.charStream();
        JsonReader jsonReader = gson.newJsonReader(reader);

        try {
            T result = adapter.read(jsonReader);
            return result;
        } finally {
            // The original body is closed even if parsing throws. The in-memory copy was built
            // from a string and holds no connection.
            value.close();
        }
    }

}
