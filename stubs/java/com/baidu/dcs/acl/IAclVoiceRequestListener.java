/*
 * Stand-in for IAclVoiceRequestListener of the DuerOS voice SDK's recognition layer (com.baidu.dcs.acl, not served by
 * any registry): told when ending or cancelling a voice request is done; isContinueExit is true when a running request
 * was stopped and local recording must stop too. Written for this project from the calls of the project's
 * VoiceRequest copy.
 */
package com.baidu.dcs.acl;

public interface IAclVoiceRequestListener {
    void onSucceed(boolean isContinueExit);
}
