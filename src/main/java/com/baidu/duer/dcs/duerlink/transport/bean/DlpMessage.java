/*
 * Turns DLP messages to and from byte arrays: a 24-byte DlpMessageHeader followed by a string body
 * that may be AES-encrypted. fromBytes checks a received buffer, parses the header and decodes the
 * body. toBytes writes the header's total length and the header, then the plain or encrypted body.
 * The static factories build outgoing JSON and heartbeat messages, all marked unencrypted. The
 * static key is shared by every message, so setKey must be called before any encrypted body can be
 * read or written.
 */
package com.baidu.duer.dcs.duerlink.transport.bean;

import android.text.TextUtils;

import com.baidu.duer.dcs.duerlink.utils.CryptoUtils;
import com.baidu.duer.dcs.duerlink.utils.TcpCommonUtils;

import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * <p>DLP 消息</p>
 */
public class DlpMessage {
    /* 端上发往服务端 */
    public static final short MSG_TYPE_TO_SERVER = 1;
    /* 服务端发往端上 */
    public static final short MSG_TYPE_TO_CLIENT = 2;
    /* 心跳 request */
    public static final short MSG_TYPE_HEARTBEAT_REQ = 1001;
    /* 心跳 response */
    public static final short MSG_TYPE_HEARTBEAT_RESP = 1002;

    /* json */
    public static final short BODY_TYPE_JSON = 1;
    /* 二进制 */
    public static final short BODY_TYPE_PB = 2;

    /* 不加密 */
    public static final byte UNENCRYPTED = 0;
    /* aes加密 */
    public static final byte AES128_CBC = 1;
    /* 应用层协议版本 */
    public static final byte APPLICATION_PROTOCOL_V2 = 2;
    /* Dlp消息头 */
    private DlpMessageHeader header;

    /* Dlp消息体 */
    protected String body = "";

    /**
     * Byte order that DlpMessageHeader uses for every header field it reads and writes.
     */
    public static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    private static byte applicationProtocolVersion = APPLICATION_PROTOCOL_V2;

    /**
     * Shared by all messages. While it is null, bodies are read and written as plain text even
     * when the header asks for AES.
     */
    private static byte[] key = null;

    private DlpMessage() {
    }

    /**
     * The same 16-byte IV is used for every encrypt and decrypt call, so the peer must use the
     * same value.
     */
    private static byte[] getIv() {
        return "1111111111111111".getBytes();
    }

    private static byte[] getKey() {
        return key;
    }

    public static void setKey(byte[] key) {
        DlpMessage.key = key;
    }

    /**
     * Needs at least 24 bytes and the magic at offset 0. It then skips the 2-byte version and
     * reads the 4-byte length at offset 4, which must equal the array length exactly, so a buffer
     * with half a message or two joined messages is rejected.
     */
    private static boolean isLegalMsg(byte[] data) {
        boolean isLegal = false;
        if (data.length < DlpMessageHeader.getHeaderLength()) {
            return false;
        } else {
            int pos = 0;
            short magic = TcpCommonUtils.toShort(data, pos);
            pos += 2;
            if (!DlpMessageHeader.isLegalMagic(magic)) {
                isLegal = false;
            } else {
                pos += 2;
                int length = TcpCommonUtils.toInt(data, pos);

                if (data.length == length) {
                    isLegal = true;
                } else {
                    isLegal = false;
                }

            }
        }
        return isLegal;
    }

    /**
     * Throws RuntimeException for a bad frame, a header that fails to parse, a failed decrypt or
     * an unknown encryption mode. It never returns null.
     */
    public static DlpMessage fromBytes(byte[] bytes) {
        if (!isLegalMsg(bytes)) {
            throw new RuntimeException("create tcp message error, input data error ");
        }
        DlpMessage message = new DlpMessage();

        // 解析 Dlp Header
        DlpMessageHeader header = DlpMessageHeader.fromBytes(Arrays.copyOf(bytes, DlpMessageHeader.getHeaderLength()));
        if (header == null) {
            throw new RuntimeException("create tcp message error , parser data error " + bytes.length);
        }

        message.setHeader(header);

        String dlpBody = "";
        // With exactly 24 bytes the body stays "". Otherwise the body is decoded with the default
        // charset when the mode is 0 or no key is set, or decrypted when the mode is 1 and a key
        // is set.
        if (bytes.length == DlpMessageHeader.getHeaderLength()) {
            // 没有body
        } else if (header.getEncryptionMode() == UNENCRYPTED || getKey() == null) {
            // 按照 加密方式和协议格式解析body
            dlpBody = new String(bytes, DlpMessageHeader.getHeaderLength(),
                    (bytes.length - DlpMessageHeader.getHeaderLength()));
        } else if (header.getEncryptionMode() == AES128_CBC) {
            byte[] body = Arrays.copyOfRange(bytes, DlpMessageHeader.getHeaderLength(), bytes.length);

            // aesDecrypt takes a String, so the ciphertext is treated as text here, matching
            // toBytes, which writes the String that aesEncrypt returns.
            String s = new String(body, 0, body.length);

            try {
                // aes解码
                byte[] jsonArray = CryptoUtils.aesDecrypt(s, getIv(), getKey());
                dlpBody = new String(jsonArray, 0, jsonArray.length);
            } catch (Exception e) {
                // The original exception is dropped, and every decrypt failure gives the same
                // message.
                throw new RuntimeException("create tcp message error , decrypt error ");
            }

        } else {
            // Reached only when a key is set and the mode is neither 0 nor 1.
            throw new RuntimeException("create tcp message error , unknown encrytionMode error ");
        }

        message.setBody(dlpBody);
        return message;
    }

    /**
     * Builds the same header as createByJsonStringToServer. Every factory sets UNENCRYPTED, so
     * toBytes takes the plain path unless a caller changes the header's mode.
     */
    public static DlpMessage getToServerMsg(String body) {
        DlpMessageHeader header = new DlpMessageHeader();
        header.setMsgType(DlpMessage.MSG_TYPE_TO_SERVER);
        header.setBodyType(DlpMessage.BODY_TYPE_JSON);
        header.setEncryptionMode(UNENCRYPTED);

        DlpMessage dlpMessage = new DlpMessage();
        dlpMessage.setHeader(header);
        dlpMessage.setBody(body);
        return dlpMessage;
    }

    public static DlpMessage createByJsonStringToClient(String body) {
        DlpMessageHeader header = new DlpMessageHeader();
        header.setMsgType(DlpMessage.MSG_TYPE_TO_CLIENT);
        header.setBodyType(DlpMessage.BODY_TYPE_JSON);
        header.setEncryptionMode(UNENCRYPTED);

        DlpMessage dlpMessage = new DlpMessage();
        dlpMessage.setHeader(header);
        dlpMessage.setBody(body);
        return dlpMessage;
    }

    /**
     * 返回json的dlp msg
     */
    public static DlpMessage createByJsonStringToServer(String body) {
        DlpMessageHeader header = new DlpMessageHeader();
        header.setMsgType(DlpMessage.MSG_TYPE_TO_SERVER);
        header.setBodyType(DlpMessage.BODY_TYPE_JSON);
        header.setEncryptionMode(UNENCRYPTED);

        DlpMessage dlpMessage = new DlpMessage();
        dlpMessage.setHeader(header);
        dlpMessage.setBody(body);
        return dlpMessage;
    }

    /**
     * 获取心跳请求包
     */
    public static DlpMessage getHeartBeatReqMsg() {
        // The body stays "", so toBytes writes only the header: 24 bytes with length 24.
        DlpMessageHeader header = new DlpMessageHeader();
        header.setMsgType(DlpMessage.MSG_TYPE_HEARTBEAT_REQ);
        header.setBodyType(DlpMessage.BODY_TYPE_JSON);
        header.setEncryptionMode(DlpMessage.UNENCRYPTED);

        DlpMessage message = new DlpMessage();
        message.setHeader(header);
        return message;
    }

    /**
     * Same shape as the request, with type 1002 in place of 1001.
     */
    public static DlpMessage getHeartBeatRespMsg() {
        DlpMessageHeader header = new DlpMessageHeader();
        header.setMsgType(DlpMessage.MSG_TYPE_HEARTBEAT_RESP);
        header.setBodyType(DlpMessage.BODY_TYPE_JSON);
        header.setEncryptionMode(DlpMessage.UNENCRYPTED);

        DlpMessage message = new DlpMessage();
        message.setHeader(header);
        return message;
    }

    public DlpMessageHeader getHeader() {
        return header;
    }

    public void setHeader(DlpMessageHeader header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the exact frame whose header length matches the array size. It returns null if
     * encryption yields an empty string, and throws if encryption fails.
     */
    public byte[] toBytes() {
        byte[] result = null;

        // The buffer is twice the header plus twice the body's byte count, which leaves room for
        // ciphertext longer than the plain body. The plain path uses only 24 + body bytes.
        int bodySize = DlpMessageHeader.getHeaderLength() * 2;
        if (null != body) {
            bodySize += body.getBytes().length * 2;
        }
        byte[] buff = new byte[bodySize];
        byte[] cipherBytes = new byte[bodySize];
        short bodyLen = 0;
        int pos = 0;
        // 先暂存body, 再复制HEADER, 根据加密算法将body填入
        if (null != body) {
            byte[] bodyPlainBytes = body.getBytes();
            System.arraycopy(bodyPlainBytes, 0, cipherBytes, pos, bodyPlainBytes.length);
            bodyLen += bodyPlainBytes.length;
        }

        // An empty body is never encrypted, so heartbeats always go out as a bare header.
        if (header.getEncryptionMode() == UNENCRYPTED || getKey() == null || bodyLen == 0) {
            pos = 0;
            // Example: body "{}" is 2 bytes, so the total is 24 + 2 = 26, and the result is the
            // header followed by '{' and '}'.
            header.setTotalLength((short) (DlpMessageHeader.getHeaderLength() + bodyLen));
            System.arraycopy(header.toBytes(), 0, buff, pos, DlpMessageHeader.getHeaderLength());
            pos += DlpMessageHeader.getHeaderLength();
            if (bodyLen > 0) {
                byte bodyPlainBytes[] = cipherBytes;
                System.arraycopy(bodyPlainBytes, 0, buff, pos, bodyLen);
            }
        } else if (header.getEncryptionMode() == AES128_CBC) {
            String encodeStr = null;
            byte[] temp = new byte[bodyLen];
            System.arraycopy(cipherBytes, 0, temp, 0, bodyLen);
            try {
                // Encrypts only the first bodyLen bytes, the body's real size, not the oversized
                // scratch buffer.
                encodeStr = CryptoUtils.aesEncrypt(temp, getIv(), getKey());
            } catch (Exception e) {
                throw new RuntimeException("create tcp message error , encrypt error ", e);
            }

            if (TextUtils.isEmpty(encodeStr)) {
                return result;
            }
            // Adds the encoded length to the header's current total, which is 24 for a freshly
            // built header.
            header.setTotalLength((short) (header.getTotalLength() + encodeStr.getBytes().length));
            pos = 0;
            System.arraycopy(header.toBytes(), 0, buff, pos, DlpMessageHeader.getHeaderLength());
            pos += DlpMessageHeader.getHeaderLength();
            System.arraycopy(encodeStr.getBytes(), 0, buff, pos, encodeStr.getBytes().length);
        }
        // Cuts the scratch buffer down to the declared total length.
        result = Arrays.copyOf(buff, header.getTotalLength());

        return result;
    }

}
