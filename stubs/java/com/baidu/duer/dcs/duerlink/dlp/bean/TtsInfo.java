/*
 * Stand-in for TtsInfo of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any registry): the
 * speech output settings (volume, speed, pitch, voice, audio format, sample rate, markup). Written for this project
 * from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink.dlp.bean;

public class TtsInfo {
    private int ttsVolume;
    private int ttsSpeed;
    private int ttsPitch;
    private int ttsSpeaker;
    private int ttsAue;
    private int ttsRate;
    private String ttsXml;

    public int getTtsVolume() {
        return ttsVolume;
    }

    public int getTtsSpeed() {
        return ttsSpeed;
    }

    public int getTtsPitch() {
        return ttsPitch;
    }

    public int getTtsSpeaker() {
        return ttsSpeaker;
    }

    public int getTtsAue() {
        return ttsAue;
    }

    public int getTtsRate() {
        return ttsRate;
    }

    public String getTtsXml() {
        return ttsXml;
    }
}
