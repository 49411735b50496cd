/*
 * Stand-in for HtmlPayload of the DuerOS voice SDK's sample code (com.baidu.duer.dcs, not served by any registry): a
 * web page to show. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message;

import com.baidu.duer.dcs.framework.message.Payload;

public class HtmlPayload extends Payload {
    private String url;

    public String getUrl() {
        return url;
    }
}
