/*
 * Stand-in for SimpleCallback of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the outcome of
 * a simple HTTP request: an answer, a failure or a cancel. Written for this project from the calls of the project's
 * SDK copies.
 */
package com.baidu.duer.dcs.http.callback;

import com.baidu.duer.dcs.http.CallInterface;
import com.baidu.duer.dcs.http.IHttpResponse;

public interface SimpleCallback {
    void onResponse(IHttpResponse response);

    void onFailure(CallInterface call, Exception e);

    void onCancel();
}
