/*
 * Stand-in for RenderCardPayload of the DuerOS voice SDK's sample code (com.baidu.duer.dcs, not served by any
 * registry): a card to show, its text content and its link. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message;

import com.baidu.duer.dcs.framework.message.Payload;

public class RenderCardPayload extends Payload {
    public Type type;
    public String content;
    public LinkStructure link;

    public enum Type {
        TextCard
    }

    public static class LinkStructure {
        public String url;
        public String anchorText;
    }
}
