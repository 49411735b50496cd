/*
 * Stand-in for IResponseListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the answer
 * to an event posted to the voice cloud. Only passed around by the project's SDK copies, so it has no members here.
 */
package com.baidu.duer.dcs.framework;

public interface IResponseListener {
}
