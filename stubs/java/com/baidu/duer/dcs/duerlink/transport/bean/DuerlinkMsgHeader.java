/*
 * Stand-in for DuerlinkMsgHeader of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): the fixed 8-byte head of a Wi-Fi setup message. The stand-in's layout (its own, the real one is not
 * known here): bytes 0-1 "DL", 2 version, 3 message type, 4 flags (bit 0: body encrypted), 5 reserved, 6-7 total
 * length of the message, big-endian. Written for this project from the calls of the project's DuerlinkApManager copy.
 */
package com.baidu.duer.dcs.duerlink.transport.bean;

public class DuerlinkMsgHeader {
    public static final int LENGTH = 8;
    static final byte MAGIC_0 = 'D';
    static final byte MAGIC_1 = 'L';
    static final byte VERSION = 1;
    static final int FLAG_ENCRYPTED = 1;

    final int msgType;
    final int flags;
    final int totalLength;

    DuerlinkMsgHeader(int msgType, int flags, int totalLength) {
        this.msgType = msgType;
        this.flags = flags;
        this.totalLength = totalLength;
    }

    /** 从 8 个字节读出消息头，不是本协议的消息时返回 null */
    public static DuerlinkMsgHeader fromBytes(byte[] bytes) {
        if (bytes == null || bytes.length < LENGTH || bytes[0] != MAGIC_0 || bytes[1] != MAGIC_1) {
            return null;
        }
        int total = ((bytes[6] & 0xFF) << 8) | (bytes[7] & 0xFF);
        return new DuerlinkMsgHeader(bytes[3] & 0xFF, bytes[4] & 0xFF, total);
    }

    public int getTotalLength() {
        return totalLength;
    }

    byte[] toBytes() {
        return new byte[]{MAGIC_0, MAGIC_1, VERSION, (byte) msgType, (byte) flags, 0,
                (byte) (totalLength >> 8), (byte) totalLength};
    }
}
