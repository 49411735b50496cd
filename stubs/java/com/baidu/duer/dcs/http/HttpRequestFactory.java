/*
 * Stand-in for HttpRequestFactory of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the one
 * HTTP client of the SDK, the project's TurbonetRequestImpl copy. Written for this project from the calls of the
 * project's SDK copies.
 */
package com.baidu.duer.dcs.http;

import com.baidu.duer.dcs.http.turbonetimpl.TurbonetRequestImpl;

public class HttpRequestFactory {
    private static IHttpAgent httpAgent;

    public static synchronized IHttpAgent getHttpAgent() {
        if (httpAgent == null) {
            httpAgent = new TurbonetRequestImpl();
        }
        return httpAgent;
    }
}
