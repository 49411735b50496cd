/*
 * Stand-in for IDirectiveReceivedListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry):
 * sees every directive the voice cloud sends, before the device modules handle it. Written for this project from the
 * app's calls only.
 */
package com.baidu.duer.dcs.framework.internalapi;

import com.baidu.duer.dcs.framework.message.Directive;

public interface IDirectiveReceivedListener {
    void onDirective(Directive directive);
}
