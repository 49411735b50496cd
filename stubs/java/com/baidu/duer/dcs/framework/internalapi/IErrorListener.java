/*
 * Stand-in for IErrorListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): errors of a
 * voice request. Written for this project from the calls of the app and of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.framework.internalapi;

public interface IErrorListener {

    void onErrorCode(ErrorCode errorCode);

    enum ErrorCode {
        VOICE_REQUEST_FAILED("语音识别失败"),
        NETWORK_UNAVIABLE("网络不可用"),
        VOICE_REQUEST_EMPTY_TOKEN("没有登录语音服务"),
        DIRECTIVE_PENDING("语音服务正在连接");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
