/*
 * Stand-in for InternalApi of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the SDK's
 * settings and listeners, the sign-in and the typed query. The sign-in always succeeds (the stand-in hands out a fresh
 * access token); there is no speech output, so TTS listeners are only kept. Written for this project from the app's
 * calls only.
 */
package com.baidu.duer.dcs.framework;

import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.dcs.androidsystemimpl.player.TTSPositionInfoListener;
import com.baidu.duer.dcs.common.util.HttpConfig;
import com.baidu.duer.dcs.framework.internalapi.IDcsRequestBodySentListener;
import com.baidu.duer.dcs.framework.internalapi.IDirectiveReceivedListener;
import com.baidu.duer.dcs.framework.internalapi.IErrorListener;
import com.baidu.duer.dcs.framework.location.Location;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class InternalApi {
    private final DcsFramework framework;
    private final VoiceRequest voiceRequest;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IDcsRequestBodySentListener> requestBodySentListeners = new CopyOnWriteArrayList<>();
    private final List<TTSPositionInfoListener> ttsPositionInfoListeners = new CopyOnWriteArrayList<>();
    private boolean debug;

    InternalApi(DcsFramework framework, VoiceRequest voiceRequest) {
        this.framework = framework;
        this.voiceRequest = voiceRequest;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** 1 在线识别，2 离线识别，3 同时进行 */
    public void setAsrMode(int asrMode) {
        voiceRequest.setAsrMode(asrMode);
    }

    public IMessageSender getMessageSender() {
        return framework.getMessageSender();
    }

    /**
     * 登录语音服务：替身总是成功，稍后在主线程回调 onSucceed
     */
    public void login(final ILoginListener listener) {
        final String accessToken = UUID.randomUUID().toString();
        HttpConfig.setAccessToken(accessToken);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSucceed(accessToken);
                }
            }
        });
    }

    public void addErrorListener(IErrorListener listener) {
        framework.addErrorListener(listener);
    }

    public void removeErrorListener(IErrorListener listener) {
        framework.removeErrorListener(listener);
    }

    public void addRequestBodySentListener(IDcsRequestBodySentListener listener) {
        requestBodySentListeners.add(listener);
    }

    public void removeRequestBodySentListener(IDcsRequestBodySentListener listener) {
        requestBodySentListeners.remove(listener);
    }

    public void setLocationHandler(Location.LocationHandler locationHandler) {
        framework.getLocation().setLocationHandler(locationHandler);
    }

    public void addTTSPositionInfoListener(TTSPositionInfoListener listener) {
        ttsPositionInfoListeners.add(listener);
    }

    public void addDirectiveReceivedListener(IDirectiveReceivedListener listener) {
        framework.addDirectiveReceivedListener(listener);
    }

    public void removeDirectiveReceivedListener(IDirectiveReceivedListener listener) {
        framework.removeDirectiveReceivedListener(listener);
    }

    public void removeDeviceModule(String nameSpace) {
        framework.removeDeviceModule(nameSpace);
    }

    /**
     * 文字请求（不经麦克风）：得到与说出来一样的识别结果和指令
     */
    public void sendQuery(String query) {
        framework.getDcsClient().sendQuery(query);
    }
}
