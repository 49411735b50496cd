/*
 * Stand-in for ScreenExtendDeviceModule of the DuerOS voice SDK's sample code (com.baidu.duer.dcs, not served by any
 * registry): the extended-card module, which hands every directive of its namespace (weather and other cards) to its
 * listeners. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.sample.sdk.devicemodule.screen.extend.card;

import com.baidu.duer.dcs.framework.BaseDeviceModule;
import com.baidu.duer.dcs.framework.IMessageSender;
import com.baidu.duer.dcs.framework.message.Directive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenExtendDeviceModule extends BaseDeviceModule {
    public static final String NAMESPACE = "ai.dueros.device_interface.screen_extended_card";

    private final List<IRenderExtendListener> listeners = new CopyOnWriteArrayList<>();

    public ScreenExtendDeviceModule(IMessageSender messageSender) {
        super(NAMESPACE, messageSender);
    }

    public void addListener(IRenderExtendListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IRenderExtendListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void handleDirective(Directive directive) {
        for (IRenderExtendListener listener : listeners) {
            listener.onRenderDirective(directive);
        }
    }

    public interface IRenderExtendListener {
        void onRenderDirective(Directive directive);
    }
}
