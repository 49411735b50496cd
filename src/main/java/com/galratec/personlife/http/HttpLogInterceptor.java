/*
 * Logs each HTTP exchange as one text block, written once through LogUtil.e. The block holds the
 * request line, headers and body, then the response status, timing, headers and body. Bodies are
 * also shown decoded, on the assumption that the request's param form field and a 200 response
 * body are Base64 text. The raw, still-encoded text is added only when isShowEncrypt is set, and
 * it stays false until setShowEncrypt is called. Bodies with a non-identity Content-Encoding, or
 * bodies that look binary, are left out of the log.
 */
package com.galratec.personlife.http;

import android.util.Base64;

import com.selvenor.log.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLogInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "\nHttpLogInterceptor==>\n";

    public HttpLogInterceptor() {
    }

    public boolean isShowEncrypt() {
        return isShowEncrypt;
    }

    public void setShowEncrypt(boolean showEncrypt) {
        isShowEncrypt = showEncrypt;
    }

    private boolean isShowEncrypt;

    public Response intercept(Interceptor.Chain chain) throws IOException {

        // The whole block is collected first so that a single log call keeps one exchange
        // together, even when several requests run at once.
        StringBuffer bufferResult = new StringBuffer();

        Request request = chain.request();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // connection is null for application interceptors, which is how the managers add this one
        // with addInterceptor, so HTTP/1.1 is printed as a default.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "-start-> " + request.method() + ' ' + request.url() + ' ' + protocol;
        if (!hasRequestBody) {
            requestStartMessage = requestStartMessage + " (" + (requestBody != null ? requestBody.contentLength() : 0L) + "-byte body)";
        }

        bufferResult.append(requestStartMessage);

        bufferResult.append("\n");

        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                bufferResult.append("Content-Type: " + requestBody.contentType());
            }

            if (requestBody.contentLength() != -1L) {
                bufferResult.append("\nContent-Length: " + requestBody.contentLength());
            }
        }

        Headers headers = request.headers();
        int i = 0;

        for (int count = headers.size(); i < count; ++i) {
            String name = headers.name(i);
            // Content-Type and Content-Length were already printed from the body object above, so
            // they are skipped here.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                bufferResult.append(name + ": " + headers.value(i) + "\n");
            }
        }

        bufferResult.append("\n");

        if (!hasRequestBody) {
            bufferResult.append("--> END " + request.method());
        } else if (this.bodyEncoded(request.headers())) {
            bufferResult.append("--> END " + request.method() + " (encoded body omitted)");
        } else {
            Buffer requestBuffer = new Buffer();
            // The body is copied into a separate buffer for logging, and the request itself is
            // passed on unchanged.
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            bufferResult.append("\n");

            if (isPlaintext(requestBuffer)) {

                String requestContent = requestBuffer.readString(charset);

                if (isShowEncrypt) {
                    bufferResult.append("加密请求报文=>");
                    bufferResult.append(requestContent);
                }


                bufferResult.append("\n解密请求报文=>");

                // The decoding path strips the param= prefix, URL-decodes the rest, then
                // Base64-decodes it. Example: param=aGk%3D becomes aGk=, which decodes to hi.
                String param = requestContent.replace("param=","");
                param = URLDecoder.decode(param);
                byte[] decode = Base64.decode(param, Base64.DEFAULT);
                String s = new String(decode);

                bufferResult.append(s);


                bufferResult.append("\n");

                bufferResult.append("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");


            } else {
                bufferResult.append("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)");
            }
        }


        //---------------------------- 响应数据 ---------------------------------------------******

        bufferResult.append("\n响应部分:\n------------------------------------\n");

        long startNs = System.nanoTime();


        Response response;
        try {
            // A failure from the rest of the chain is logged with everything collected so far,
            // then rethrown so the caller still sees it.
            response = chain.proceed(request);
        } catch (Exception exception) {
            bufferResult.append("<-- HTTP FAILED: " + exception);
            log(bufferResult.toString());
            throw exception;
        }


        // The time covers only chain.proceed, which returns once the response headers are read.
        // Reading the body below is not included.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        // A value of -1 means the length is unknown, for example in a chunked reply, and it is
        // printed as unknown-length.
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1L ? contentLength + "-byte" : "unknown-length";


        int code = response.code();
        bufferResult.append("响应码=" + code + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms" + "" + ')');
        bufferResult.append("\n响应头信息：\n");


        Headers responseHeaders = response.headers();
        int headerIndex = 0;

        for (int headerCount = responseHeaders.size(); headerIndex < headerCount; ++headerIndex) {
            bufferResult.append(responseHeaders.name(headerIndex) + ": " + responseHeaders.value(headerIndex) + "\n");
        }

        // hasBody is false for responses that cannot carry a body, such as replies to HEAD or
        // status 204 and 304.
        if (!HttpHeaders.hasBody(response)) {
            bufferResult.append("<-- END HTTP");
        } else if (this.bodyEncoded(response.headers())) {
            bufferResult.append("<-- END HTTP (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            // Asking for Long.MAX_VALUE bytes loads the whole body into the source's buffer
            // without consuming it, so the converter downstream can still read the full body.
            source.request(9223372036854775807L);
            okio.Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            if (!isPlaintext(buffer)) {
                bufferResult.append("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                log(bufferResult.toString());
                return response;
            }

            // A declared length of zero skips the body text. An unknown length of -1 still prints
            // it.
            if (contentLength != 0L) {
                // clone reads from a copy, which leaves the buffered body intact for the caller.
                String readString = buffer.clone().readString(charset);
                if (isShowEncrypt) {
                    bufferResult.append("返回后的加密报文=>\n" + readString);
                    bufferResult.append("\n");
                }

                // Only bodies with status 200 are Base64-decoded, and other codes print the raw
                // text. If decoding fails, a stack trace is printed and the log continues without
                // the decoded part.
                if (code == 200) {

                    bufferResult.append("返回后的解密报文=>\n");

                    try {

                        String decoded = new String(Base64.decode(readString, Base64.DEFAULT));
                        bufferResult.append(decoded);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bufferResult.append("====>\n");
                    bufferResult.append(readString);
                }

            }

            bufferResult.append("\n");
            bufferResult.append("<-- END HTTP (" + buffer.size() + "-byte body)");

        }

        log(bufferResult.toString());
        return response;
    }

    /**
     * Treats a body as text when none of its first 16 code points, read from at most the first 64
     * bytes, is a control character other than whitespace. Example: {"a":1} passes and a body
     * starting with a zero byte fails. An empty buffer passes because the loop never runs.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            long bufferSize = 64L;
            Buffer prefix = new Buffer();
            if (buffer.size() < bufferSize) {
                bufferSize = buffer.size();
            }

            buffer.copyTo(prefix, 0L, bufferSize);

            // 检查前 16 个字符是否含有非空白控制字符
            for (int i = 0; i < 16 && !prefix.exhausted(); ++i) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Example: gzip causes the body to be left out, while a missing header or identity means
        // plain bytes that can be printed.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private void log(String mess) {

        LogUtil.e(TAG + mess);

    }
}
