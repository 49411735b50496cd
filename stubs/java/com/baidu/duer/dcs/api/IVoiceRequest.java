/*
 * Stand-in for IVoiceRequest of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): one voice
 * request at a time, begun, ended (the recorded speech is recognised) or cancelled. The project's own
 * com.baidu.duer.dcs.framework.VoiceRequest implements it. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.api;

public interface IVoiceRequest {

    void beginVoiceRequest(boolean enableVad);

    void endVoiceRequest(IVoiceRequestListener listener);

    boolean cancelVoiceRequest(IVoiceRequestListener listener);

    void addDialogStateListener(IDialogStateListener listener);

    void removeDialogStateListener(IDialogStateListener listener);
}
