/*
 * Stand-in for IResponseBody of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the body of an
 * HTTP answer. Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.http;

import java.io.IOException;

public interface IResponseBody {
    String string() throws IOException;
}
