/*
 * Stand-in for AudioRecordImpl of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the phone's
 * microphone. There is no microphone here: what the user says is given as text through say(String) (the start
 * program's "say" command calls it), and the microphone "hears" it as UTF-8 bytes while a voice request records; the
 * stand-in cloud (DcsClient) takes those bytes as the recognised text. Written for this project from the app's calls
 * only.
 */
package com.baidu.duer.dcs.androidsystemimpl;

import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.dcs.systeminterface.BaseAudioRecorder;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioRecordImpl extends BaseAudioRecorder {
    /** 正在录音（有监听者）的麦克风 */
    private static final List<AudioRecordImpl> RECORDING = new CopyOnWriteArrayList<>();
    /** 说了但还没有麦克风在录的话，下次开始录音时听到 */
    private static String pendingSpeech;

    /**
     * 用户说了一句话：正在录音时马上听到，否则留到下一次开始录音时听到（再说一句则替换）
     */
    public static synchronized void say(String text) {
        if (text == null) {
            return;
        }
        if (RECORDING.isEmpty()) {
            pendingSpeech = text;
            return;
        }
        for (AudioRecordImpl recorder : RECORDING) {
            recorder.hear(text);
        }
    }

    @Override
    public void addRecorderListener(IRecorderListener listener) {
        super.addRecorderListener(listener);
        String speech;
        synchronized (AudioRecordImpl.class) {
            if (!RECORDING.contains(this)) {
                RECORDING.add(this);
            }
            speech = pendingSpeech;
            pendingSpeech = null;
        }
        if (speech != null) {
            hear(speech);
        }
    }

    @Override
    public void removeRecorderListener(IRecorderListener listener) {
        super.removeRecorderListener(listener);
        if (recorderListeners.isEmpty()) {
            RECORDING.remove(this);
        }
    }

    /** 录音数据像真的麦克风一样稍后在主线程送出 */
    private void hear(String text) {
        final byte[] data = text.getBytes(StandardCharsets.UTF_8);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fireData(data);
            }
        });
    }
}
