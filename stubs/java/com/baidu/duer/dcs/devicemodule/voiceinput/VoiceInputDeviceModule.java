/*
 * Stand-in for VoiceInputDeviceModule of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the
 * voice input module, which tells its listeners that listening started, finished, was cancelled or failed, and how
 * the recognition ended. The stand-in's cloud connection (DcsClient) drives it. Written for this project from the
 * calls of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.devicemodule.voiceinput;

import com.baidu.dcs.acl.AsrEventStatus;
import com.baidu.duer.dcs.framework.BaseDeviceModule;
import com.baidu.duer.dcs.framework.IMessageSender;
import com.baidu.duer.dcs.framework.message.Directive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoiceInputDeviceModule extends BaseDeviceModule {
    public static final String NAMESPACE = "ai.dueros.device_interface.voice_input";

    private final List<IVoiceInputListener> listeners = new CopyOnWriteArrayList<>();
    /** 正在听（onStart 之后，结束或取消之前） */
    private boolean listenStarted;

    public VoiceInputDeviceModule(IMessageSender messageSender) {
        super(NAMESPACE, messageSender);
    }

    public void addVoiceInputListener(IVoiceInputListener listener) {
        listeners.add(listener);
    }

    /** 清除"正在听"，之后的 Listen 指令可以再开始一次 */
    public void cancelListenStarted() {
        listenStarted = false;
    }

    @Override
    public void handleDirective(Directive directive) {
        // Listen 指令由 VoiceRequest 自己的指令监听处理
    }

    public void fireOnStart() {
        listenStarted = true;
        for (IVoiceInputListener listener : listeners) {
            listener.onStart();
        }
    }

    public void fireOnFinish() {
        if (!listenStarted) {
            return;
        }
        listenStarted = false;
        for (IVoiceInputListener listener : listeners) {
            listener.onFinish();
        }
    }

    public void fireOnCancel() {
        listenStarted = false;
        for (IVoiceInputListener listener : listeners) {
            listener.onCancel();
        }
    }

    public void fireOnAsrEventStatus(AsrEventStatus status) {
        for (IVoiceInputListener listener : listeners) {
            listener.onAsrEventStatus(status);
        }
    }

    public interface IVoiceInputListener {
        void onStart();

        void onFinish();

        void onCancel();

        void onSucceed(int status);

        void onFailed(String errorMessage);

        void onAsrEventStatus(AsrEventStatus eventStatus);
    }
}
