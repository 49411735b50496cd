/*
 * Stand-in for IVoiceRequestListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry):
 * told when a begin/end/cancel of a voice request has been done. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.api;

public interface IVoiceRequestListener {
    void onSucceed();
}
