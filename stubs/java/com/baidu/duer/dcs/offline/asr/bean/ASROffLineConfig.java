/*
 * Stand-in for ASROffLineConfig of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): settings of
 * offline recognition, the audio's sample rate. Written for this project from the calls of the project's VoiceRequest
 * copy.
 */
package com.baidu.duer.dcs.offline.asr.bean;

public class ASROffLineConfig {
    public int sampleRate = 16000;
}
