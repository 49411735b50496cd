/*
 * Stand-in for ScreenDeviceModule of the DuerOS voice SDK's sample code (com.baidu.duer.dcs, not served by any
 * registry): the screen module, which turns the directives of the screen namespace into listener calls (recognised
 * text, web page, card, hint). Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.sample.sdk.devicemodule.screen;

import com.baidu.duer.dcs.framework.BaseDeviceModule;
import com.baidu.duer.dcs.framework.IMessageSender;
import com.baidu.duer.dcs.framework.message.Directive;
import com.baidu.duer.dcs.framework.message.Payload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.HtmlPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderCardPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderHintPayload;
import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderVoiceInputTextPayload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenDeviceModule extends BaseDeviceModule {
    public static final String NAMESPACE = "ai.dueros.device_interface.screen";

    private final List<IScreenListener> listeners = new CopyOnWriteArrayList<>();
    /** 每条显示类指令的编号 */
    private int renderId;

    public ScreenDeviceModule(IMessageSender messageSender) {
        super(NAMESPACE, messageSender);
    }

    public void addScreenListener(IScreenListener listener) {
        listeners.add(listener);
    }

    public void removeScreenListener(IScreenListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void handleDirective(Directive directive) {
        String name = directive.getName();
        Payload payload = directive.getPayload();
        int id = ++renderId;
        for (IScreenListener listener : listeners) {
            if ("RenderVoiceInputText".equals(name) && payload instanceof RenderVoiceInputTextPayload) {
                listener.onRenderVoiceInputText((RenderVoiceInputTextPayload) payload);
            } else if ("HtmlView".equals(name) && payload instanceof HtmlPayload) {
                listener.onHtmlPayload((HtmlPayload) payload, id);
            } else if ("RenderCard".equals(name) && payload instanceof RenderCardPayload) {
                listener.onRenderCard((RenderCardPayload) payload, id);
            } else if ("RenderHint".equals(name) && payload instanceof RenderHintPayload) {
                listener.onRenderHint((RenderHintPayload) payload, id);
            }
        }
    }

    public interface IScreenListener {
        void onRenderVoiceInputText(RenderVoiceInputTextPayload payload);

        void onHtmlPayload(HtmlPayload htmlPayload, int id);

        void onRenderCard(RenderCardPayload renderCardPayload, int id);

        void onRenderHint(RenderHintPayload renderHintPayload, int id);
    }
}
