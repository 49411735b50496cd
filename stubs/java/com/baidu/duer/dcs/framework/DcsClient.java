/*
 * Stand-in for the DuerOS voice SDK's connection to its cloud (com.baidu.duer.dcs, not served by any registry; the app
 * and the project's SDK copies reach it only as DcsFramework.getDcsClient() and as the IAudioInput of VoiceRequest):
 * it takes the microphone's audio while a voice request is open and, when the request ends, has it recognised.
 * The cloud can't be had: the stand-in microphone (AudioRecordImpl) delivers what the user said as UTF-8 text, that
 * text is the recognition result, and DcsCloud makes the directives that come back. Written for this project from
 * the calls of the app and of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.framework;

import android.os.Handler;
import android.os.Looper;

import com.baidu.dcs.acl.AsrEventStatus;
import com.baidu.dcs.acl.IAclVoiceRequestListener;
import com.baidu.duer.dcs.api.IConnectionStatusListener;
import com.baidu.duer.dcs.devicemodule.voiceinput.VoiceInputDeviceModule;
import com.baidu.duer.dcs.framework.location.Location;
import com.baidu.duer.dcs.framework.message.Directive;
import com.baidu.duer.dcs.systeminterface.IAudioInput;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class DcsClient implements IAudioInput {
    private final DcsFramework framework;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IConnectionStatusListener connectionStatusListener;
    private boolean connected;
    private boolean released;
    /** 正在把麦克风的声音送往语音云 */
    private boolean inputting;
    /** 有一次语音请求等着识别：从开始录音直到结束或取消 */
    private boolean requestOpen;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

    DcsClient(DcsFramework framework) {
        this.framework = framework;
    }

    void setConnectionStatusListener(IConnectionStatusListener listener) {
        this.connectionStatusListener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public void startConnect() {
        if (released || connected) {
            return;
        }
        connected = true;
        if (connectionStatusListener != null) {
            connectionStatusListener.onConnectStatus(IConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
    }

    /** 断开连接，之后不再送出任何指令 */
    void release() {
        released = true;
        inputting = false;
        requestOpen = false;
        audio.reset();
        mainHandler.removeCallbacksAndMessages(null);
        if (connected) {
            connected = false;
            if (connectionStatusListener != null) {
                connectionStatusListener.onConnectStatus(IConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
        }
    }

    @Override
    public void start(int vadType) {
        if (released) {
            return;
        }
        audio.reset();
        inputting = true;
        requestOpen = true;
        VoiceInputDeviceModule voiceInput = voiceInput();
        if (voiceInput != null) {
            voiceInput.fireOnStart();
        }
    }

    @Override
    public void write(byte[] data) {
        if (inputting && data != null) {
            audio.write(data, 0, data.length);
        }
    }

    @Override
    public boolean isInputting() {
        return inputting;
    }

    @Override
    public void stop(IStopListener listener) {
        if (inputting) {
            inputting = false;
            VoiceInputDeviceModule voiceInput = voiceInput();
            if (voiceInput != null) {
                voiceInput.fireOnFinish();
            }
        }
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void cancel() {
        if (inputting) {
            inputting = false;
            requestOpen = false;
            audio.reset();
            VoiceInputDeviceModule voiceInput = voiceInput();
            if (voiceInput != null) {
                voiceInput.fireOnCancel();
            }
        }
    }

    /**
     * 结束语音请求：录到的话就是识别结果，随后送回识别结果和指令
     */
    public void endVoiceRequest(IAclVoiceRequestListener listener) {
        boolean open = requestOpen;
        requestOpen = false;
        String heard = open ? new String(audio.toByteArray(), StandardCharsets.UTF_8) : "";
        audio.reset();
        if (listener != null) {
            listener.onSucceed(false);
        }
        if (open) {
            answer(heard, true);
        }
    }

    /**
     * 取消语音请求；isContinueExit 为 true 表示确有一次请求被取消，本地还需停止录音
     */
    public void cancelVoiceRequest(IAclVoiceRequestListener listener) {
        boolean open = requestOpen;
        requestOpen = false;
        if (listener != null) {
            listener.onSucceed(open);
        }
    }

    /**
     * 文字请求：与说出来的话一样，送回识别结果和指令
     */
    public void sendQuery(String query) {
        if (!released && query != null) {
            answer(query, false);
        }
    }

    private void answer(String text, final boolean voice) {
        // 与 SDK 一样，请求带上设备的位置（城市）
        Location.LocationHandler here = framework.getLocation().getLocationHandler();
        final List<Directive> directives = DcsCloud.answer(text, here == null ? null : here.getCity());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Directive directive : directives) {
                    framework.handleDirectiveCore(directive);
                }
                if (voice) {
                    VoiceInputDeviceModule voiceInput = voiceInput();
                    if (voiceInput != null) {
                        voiceInput.fireOnAsrEventStatus(AsrEventStatus.EXIT);
                    }
                }
            }
        });
    }

    private VoiceInputDeviceModule voiceInput() {
        return (VoiceInputDeviceModule) framework.getDeviceModule(VoiceInputDeviceModule.NAMESPACE);
    }
}
