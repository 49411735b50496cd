/*
 * Stand-in for CallInterface of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the handle of
 * one HTTP call, handed to a failing SimpleCallback. Only passed around by the project's SDK copies, so it has no
 * members here.
 */
package com.baidu.duer.dcs.http;

public interface CallInterface {
}
