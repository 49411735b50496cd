/*
 * Stand-in for ApiConstants of the DuerOS voice SDK's voice input module (com.baidu.duer.dcs, not served by any
 * registry): the directive names of the voice input namespace. Written for this project from the calls of the
 * project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.devicemodule.voiceinput;

public class ApiConstants {
    public static final class Directives {
        /** 语音云要求再听一次（多轮对话） */
        public static final class Listen {
            public static final String NAME = "Listen";
        }
    }
}
