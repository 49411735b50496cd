/*
 * Stand-in for DcsSdkImpl of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): one SDK instance.
 * It puts the voice input and voice output modules into a DcsFramework, gives the microphone to the project's own
 * VoiceRequest copy (online recognition through DcsClient, the stand-in for the cloud connection) and reports the
 * connection state. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework;

import com.baidu.duer.dcs.api.IConnectionStatusListener;
import com.baidu.duer.dcs.api.IDcsSdk;
import com.baidu.duer.dcs.api.IVoiceRequest;
import com.baidu.duer.dcs.devicemodule.voiceinput.VoiceInputDeviceModule;
import com.baidu.duer.dcs.devicemodule.voiceoutput.VoiceOutputDeviceModule;
import com.baidu.duer.dcs.duerlink.DcsDelegate;
import com.baidu.duer.dcs.framework.internalapi.IErrorListener;
import com.baidu.duer.dcs.offline.asr.bean.ASROffLineConfig;
import com.baidu.duer.dcs.systeminterface.BaseAudioRecorder;
import com.baidu.duer.dcs.systeminterface.IOauth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DcsSdkImpl implements IDcsSdk {
    /** 在线识别（VoiceRequest 的 asrMode 1） */
    private static final int ASR_MODE_ONLINE = 1;

    private final DcsFramework framework;
    private final VoiceRequest voiceRequest;
    private final InternalApi internalApi;
    private final List<IConnectionStatusListener> connectionStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * The oauth argument is ignored in this stub, so the token that voice requests use comes only
     * from InternalApi.login, which makes one up; the SDK gets its access token through the IOauth
     * it is given.
     */
    public DcsSdkImpl(String clientId, IOauth oauth, BaseAudioRecorder audioRecorder, int pid) {
        DcsDelegate.getInstance().setClientId(clientId);
        framework = new DcsFramework();
        framework.putDeviceModule(new VoiceInputDeviceModule(framework.getMessageSender()));
        framework.putDeviceModule(new VoiceOutputDeviceModule(framework.getMessageSender()));
        framework.getDcsClient().setConnectionStatusListener(new IConnectionStatusListener() {
            @Override
            public void onConnectStatus(ConnectionStatus connectionStatus) {
                for (IConnectionStatusListener listener : connectionStatusListeners) {
                    listener.onConnectStatus(connectionStatus);
                }
            }
        });
        voiceRequest = new VoiceRequest(framework, framework.getDcsClient(), new RecorderFocus(audioRecorder),
                ASR_MODE_ONLINE, new ASROffLineConfig(), String.valueOf(pid), clientId);
        voiceRequest.setVoiceRequestListener(new VoiceRequest.VoiceRequestListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onError(IErrorListener.ErrorCode errorCode) {
                framework.fireError(errorCode);
            }
        });
        internalApi = new InternalApi(framework, voiceRequest);
    }

    public InternalApi getInternalApi() {
        return internalApi;
    }

    @Override
    public void putDeviceModule(BaseDeviceModule deviceModule) {
        framework.putDeviceModule(deviceModule);
    }

    @Override
    public void run() {
        framework.getDcsClient().startConnect();
    }

    @Override
    public void addConnectionStatusListener(IConnectionStatusListener listener) {
        connectionStatusListeners.add(listener);
    }

    @Override
    public void removeConnectionStatusListener(IConnectionStatusListener listener) {
        connectionStatusListeners.remove(listener);
    }

    @Override
    public IVoiceRequest getVoiceRequest() {
        return voiceRequest;
    }

    @Override
    public void release() {
        voiceRequest.release();
        framework.getDcsClient().release();
        connectionStatusListeners.clear();
    }

    /**
     * 麦克风的焦点：同一时间只有一个持有者收到录音数据
     */
    private static class RecorderFocus implements IRecorderFocus {
        private final BaseAudioRecorder recorder;
        private IRecorderFocusChangeListener holder;

        RecorderFocus(BaseAudioRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void requestRecorderFocus(IRecorderFocusChangeListener listener) {
            if (holder == listener) {
                return;
            }
            if (holder != null) {
                holder.onFocusLoss(recorder);
            }
            holder = listener;
            listener.onFocusGain(recorder);
        }

        @Override
        public void abandonRecorderFocus(IRecorderFocusChangeListener listener) {
            if (holder != null && holder == listener) {
                holder = null;
                listener.onFocusLoss(recorder);
            }
        }
    }
}
