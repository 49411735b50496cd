/*
 * Stand-in for IRecorderFocus of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): who gets the
 * microphone's audio; one holder at a time. Written for this project from the calls of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.framework;

import com.baidu.duer.dcs.systeminterface.BaseAudioRecorder;

public interface IRecorderFocus {

    void requestRecorderFocus(IRecorderFocusChangeListener listener);

    void abandonRecorderFocus(IRecorderFocusChangeListener listener);

    interface IRecorderFocusChangeListener {
        void onFocusGain(BaseAudioRecorder recorder);

        void onFocusLoss(BaseAudioRecorder recorder);
    }
}
