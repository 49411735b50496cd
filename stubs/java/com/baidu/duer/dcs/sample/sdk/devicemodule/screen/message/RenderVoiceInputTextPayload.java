/*
 * Stand-in for RenderVoiceInputTextPayload of the DuerOS voice SDK's sample code (com.baidu.duer.dcs, not served by
 * any registry): the recognised text; type "FINAL" when recognition is done. Written for this project from the app's
 * calls only.
 */
package com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message;

import com.baidu.duer.dcs.framework.message.Payload;

public class RenderVoiceInputTextPayload extends Payload {
    public String text;
    public String type;
}
