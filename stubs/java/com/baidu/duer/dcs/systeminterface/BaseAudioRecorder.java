/*
 * Stand-in for BaseAudioRecorder of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): a
 * microphone that hands its audio to the listeners attached to it. Written for this project from the calls of the
 * app and of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.systeminterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAudioRecorder {
    protected final List<IRecorderListener> recorderListeners = new CopyOnWriteArrayList<>();

    public void addRecorderListener(IRecorderListener listener) {
        if (!recorderListeners.contains(listener)) {
            recorderListeners.add(listener);
        }
    }

    public void removeRecorderListener(IRecorderListener listener) {
        recorderListeners.remove(listener);
    }

    /** 把一段录音交给所有监听者 */
    protected void fireData(byte[] data) {
        for (IRecorderListener listener : recorderListeners) {
            listener.onData(data);
        }
    }

    public interface IRecorderListener {
        void onData(byte[] data);
    }

    public static class SimpleRecorderListener implements IRecorderListener {
        @Override
        public void onData(byte[] data) {
        }
    }
}
