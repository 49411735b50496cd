/*
 * Stand-in for DcsCallback of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): receives the
 * voice cloud's answer to a directive, ping or event request. Only passed around by the project's SDK copies, so it
 * has no members here.
 */
package com.baidu.duer.dcs.http.callback;

public abstract class DcsCallback {
}
