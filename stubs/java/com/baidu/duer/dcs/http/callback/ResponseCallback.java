/*
 * Stand-in for ResponseCallback of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): receives the
 * answer to a plain POST. Only passed around by the project's SDK copies, so it has no members here.
 */
package com.baidu.duer.dcs.http.callback;

public abstract class ResponseCallback {
}
