/*
 * Stand-in for DcsRequestBody of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): the body of a
 * request to the voice cloud, one event. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.framework.message;

public class DcsRequestBody {
    private final Event event;

    public DcsRequestBody(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
