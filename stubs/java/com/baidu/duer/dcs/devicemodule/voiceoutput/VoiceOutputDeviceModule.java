/*
 * Stand-in for VoiceOutputDeviceModule of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the
 * speech output module. The stand-in has no speech output: it only keeps whether output is active. Written for this
 * project from the calls of the project's VoiceRequest copy.
 */
package com.baidu.duer.dcs.devicemodule.voiceoutput;

import com.baidu.duer.dcs.framework.BaseDeviceModule;
import com.baidu.duer.dcs.framework.IMessageSender;
import com.baidu.duer.dcs.framework.message.Directive;

public class VoiceOutputDeviceModule extends BaseDeviceModule {
    public static final String NAMESPACE = "ai.dueros.device_interface.voice_output";

    private boolean active;

    public VoiceOutputDeviceModule(IMessageSender messageSender) {
        super(NAMESPACE, messageSender);
    }

    @Override
    public void handleDirective(Directive directive) {
        // 没有语音播报
    }

    /** 停止正在播报的话（替身不播报，无事可做） */
    public void stopSpeaker() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
