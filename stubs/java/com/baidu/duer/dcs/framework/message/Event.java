/*
 * Stand-in for Event of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): one event sent to the
 * voice cloud. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework.message;

public class Event {
    private final Header header;
    private final Payload payload;

    public Event(Header header, Payload payload) {
        this.header = header;
        this.payload = payload;
    }

    public Header getHeader() {
        return header;
    }

    public Payload getPayload() {
        return payload;
    }
}
