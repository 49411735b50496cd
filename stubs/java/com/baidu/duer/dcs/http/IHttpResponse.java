/*
 * Stand-in for IHttpResponse of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): an HTTP
 * answer. Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.http;

public interface IHttpResponse {
    boolean isSuccessful();

    int code();

    IResponseBody body();
}
