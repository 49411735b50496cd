/*
 * Stand-in for IHttpAgent of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the SDK's HTTP
 * client; the project's TurbonetRequestImpl copy implements it. Written for this project from that copy's methods.
 */
package com.baidu.duer.dcs.http;

import com.baidu.duer.dcs.framework.message.DcsRequestBody;
import com.baidu.duer.dcs.http.callback.DcsCallback;
import com.baidu.duer.dcs.http.callback.ResponseCallback;
import com.baidu.duer.dcs.http.callback.SimpleCallback;

import java.util.Map;

public interface IHttpAgent {
    void getDirectives(long readTimeOut, DcsCallback dcsCallback);

    void getPing(DcsRequestBody requestBody, DcsCallback dcsCallback);

    void postEvent(DcsRequestBody requestBody, DcsCallback dcsCallback);

    void postEvent(DcsRequestBody requestBody, DcsCallback dcsCallback, String tag);

    void postEvent(String json, DcsCallback dcsCallback);

    void postEvent(String json, DcsCallback dcsCallback, String tag);

    void postMultipartEvent(DcsRequestBody requestBody, IInputQueue inputQueue, DcsCallback dcsCallback);

    void simpleRequest(String method, String requestUrl, Map<String, String> headers, byte[] sendMessage, SimpleCallback callback);

    void postString(String url, String postBody, Object tag, ResponseCallback callback);

    void cancelRequest(Object tag);
}
