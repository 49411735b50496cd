/*
 * Stand-in for DuerlinkMsgElement of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): one tag-length-value field of a Wi-Fi setup message (tag 1 byte, length 1 byte, then the value). Written
 * for this project from the calls of the project's DuerlinkApManager copy.
 */
package com.baidu.duer.dcs.duerlink.transport.bean;

public class DuerlinkMsgElement {
    final byte tag;
    private final byte[] value;

    DuerlinkMsgElement(byte tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    public byte getValueLength() {
        return (byte) value.length;
    }
}
