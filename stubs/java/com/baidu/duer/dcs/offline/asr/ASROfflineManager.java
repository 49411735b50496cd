/*
 * Stand-in for ASROfflineManager of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): offline
 * speech recognition on the phone. Its engine can't be had: a recognition that is started ends at once with an error,
 * and audio written to it is dropped. (The app uses online recognition only.) Written for this project from the calls
 * of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.offline.asr;

import com.baidu.duer.dcs.framework.IRecorderFocus;
import com.baidu.duer.dcs.offline.asr.bean.ASROffLineConfig;

public class ASROfflineManager {
    private final IRecorderFocus recorderFocus;
    private boolean released;

    public ASROfflineManager(IRecorderFocus recorderFocus) {
        this.recorderFocus = recorderFocus;
    }

    public void writeAudioByte(byte[] data, int length, int sampleRate) {
        // 没有离线识别引擎，声音不做处理
    }

    public void start(int vadType, ASROffLineConfig config, ASROffLineListener listener, ASRDataListener dataListener) {
        if (listener != null) {
            listener.onAsrFinishError(released ? "offline recognizer released" : "no offline recognizer");
        }
    }

    public void stop() {
    }

    public void cancel() {
    }

    public void release() {
        released = true;
    }

    public interface ASRDataListener {
        void onData(int type, String data);
    }

    public interface ASROffLineListener {
        void onAsrReady();

        void onAsrEnd();

        void onAsrFinishError(String error);

        void onAsrFinish();

        void onAsrCancel();
    }
}
