/*
 * Stand-in for IAudioInput of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): where the
 * microphone's audio goes during a voice request. Written for this project from the calls of the project's
 * VoiceRequest copy.
 */
package com.baidu.duer.dcs.systeminterface;

public interface IAudioInput {
    void write(byte[] data);

    boolean isInputting();

    /** @param vadType 1 由语音端点检测结束，2 由调用者结束 */
    void start(int vadType);

    void stop(IStopListener listener);

    void cancel();

    interface IStopListener {
        void onFinished();
    }
}
