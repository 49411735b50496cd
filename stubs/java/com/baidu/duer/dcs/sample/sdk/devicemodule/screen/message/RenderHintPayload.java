/*
 * Stand-in for RenderHintPayload of the DuerOS voice SDK's sample code (com.baidu.duer.dcs, not served by any
 * registry): phrases the user could say next. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message;

import com.baidu.duer.dcs.framework.message.Payload;

import java.util.List;

public class RenderHintPayload extends Payload {
    public List<String> cueWords;
}
