/*
 * The voice SDK stand-in's one entry for what the user says (no class of the DuerOS SDK goes by this name; the SDK
 * itself is not served by any registry). The start program's "say TEXT" and the tests call say(TEXT): the stand-in
 * microphone (AudioRecordImpl) hears it, at once while a voice request is recording, else at the start of the next
 * one; when the app ends the request, the stand-in cloud (DcsClient, DcsCloud) takes the text as recognised and sends
 * back a FINAL RenderVoiceInputText directive and a TextCard RenderCard (see DcsCloud for the commands it knows).
 */
package com.baidu.duer.dcs.api;

import com.baidu.duer.dcs.androidsystemimpl.AudioRecordImpl;

public final class VoiceStandIn {
    private VoiceStandIn() {
    }

    /** 用户对着手机说了一句话 */
    public static void say(String text) {
        AudioRecordImpl.say(text);
    }
}
