/*
 * Stand-in for Directive of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): one directive of
 * the voice cloud, with its raw JSON text ({"header":{...},"payload":{...}}) and its parsed payload. Written for this
 * project from the calls of the app and of the project's SDK copies.
 */
package com.baidu.duer.dcs.framework.message;

public class Directive {
    public Header header;
    public String rawMessage;
    private Payload payload;

    public Directive() {
    }

    public Directive(Header header, Payload payload, String rawMessage) {
        this.header = header;
        this.payload = payload;
        this.rawMessage = rawMessage;
    }

    public String getName() {
        return header == null ? null : header.getName();
    }

    public Payload getPayload() {
        return payload;
    }
}
