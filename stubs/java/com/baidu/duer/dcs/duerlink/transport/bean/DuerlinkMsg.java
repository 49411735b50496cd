/*
 * Stand-in for DuerlinkMsg of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): one message of Wi-Fi setup through the device's own hotspot: a DuerlinkMsgHeader and tag-length-value
 * elements. Once the session key is set (the two 8-byte random numbers), the elements travel AES-128-CBC encrypted.
 * Message types, as the project's DuerlinkApManager copy reads them: 1/2 version request/answer, 3/4 random number
 * exchange, 5/6 device id, 7/8 Wi-Fi name and password; 9 the "online" notice. Element tags: 1 version, 2 random
 * number, 3 device id, 4 Wi-Fi name, 5 password, 6 result, 7 ip, 8 port, 9 client id. The layout is the stand-in's
 * own. Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink.transport.bean;

import android.content.Context;

import com.baidu.duer.dcs.common.util.CommonUtil;
import com.baidu.duer.dcs.duerlink.DcsDelegate;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DuerlinkMsg {
    private static byte[] key;

    private final int msgType;
    private final List<DuerlinkMsgElement> elements = new ArrayList<>();

    private DuerlinkMsg(int msgType) {
        this.msgType = msgType;
    }

    /** 会话密钥（双方随机数拼成的 16 字节），之后的消息加密 */
    public static synchronized void setKey(byte[] sessionKey) {
        key = sessionKey == null ? null : sessionKey.clone();
    }

    public static DuerlinkMsg getVersionRespMsg(byte version) {
        return new DuerlinkMsg(2).add(1, new byte[]{version});
    }

    public static DuerlinkMsg getRandomNumRespMsg(byte[] random) {
        return new DuerlinkMsg(4).add(2, random);
    }

    public static DuerlinkMsg getDeviceIdRespMsg(String deviceId) {
        return new DuerlinkMsg(6).add(3, deviceId.getBytes(StandardCharsets.UTF_8));
    }

    public static DuerlinkMsg getConfigWifiRespMsg(byte result) {
        return new DuerlinkMsg(8).add(6, new byte[]{result});
    }

    /** 设备上线通知：设备 id、client id 和设备的 ip、端口 */
    public static DuerlinkMsg getOnlineReqMsg(Context context, String ip, int port) {
        return new DuerlinkMsg(9)
                .add(3, CommonUtil.getDeviceUniqueID().getBytes(StandardCharsets.UTF_8))
                .add(9, DcsDelegate.getInstance().getClientId().getBytes(StandardCharsets.UTF_8))
                .add(7, ip.getBytes(StandardCharsets.UTF_8))
                .add(8, new byte[]{(byte) (port >> 8), (byte) port});
    }

    /** 解析一条完整的消息，格式不对或解密失败时返回 null */
    public static DuerlinkMsg fromBytes(byte[] bytes) {
        DuerlinkMsgHeader header = DuerlinkMsgHeader.fromBytes(bytes);
        if (header == null || header.totalLength > bytes.length) {
            return null;
        }
        byte[] body = Arrays.copyOfRange(bytes, DuerlinkMsgHeader.LENGTH, header.totalLength);
        if ((header.flags & DuerlinkMsgHeader.FLAG_ENCRYPTED) != 0) {
            body = crypt(Cipher.DECRYPT_MODE, body);
            if (body == null) {
                return null;
            }
        }
        DuerlinkMsg msg = new DuerlinkMsg(header.msgType);
        int pos = 0;
        while (pos + 2 <= body.length) {
            int len = body[pos + 1] & 0xFF;
            if (pos + 2 + len > body.length) {
                return null;
            }
            msg.add(body[pos], Arrays.copyOfRange(body, pos + 2, pos + 2 + len));
            pos += 2 + len;
        }
        return msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public DuerlinkMsgElement getElementByTag(byte tag) {
        for (DuerlinkMsgElement element : elements) {
            if (element.tag == tag) {
                return element;
            }
        }
        return null;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (DuerlinkMsgElement element : elements) {
            out.write(element.tag);
            out.write(element.getValue().length);
            out.write(element.getValue(), 0, element.getValue().length);
        }
        byte[] body = out.toByteArray();
        int flags = 0;
        byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, body);
        if (encrypted != null) {
            body = encrypted;
            flags = DuerlinkMsgHeader.FLAG_ENCRYPTED;
        }
        int total = DuerlinkMsgHeader.LENGTH + body.length;
        byte[] bytes = new byte[total];
        System.arraycopy(new DuerlinkMsgHeader(msgType, flags, total).toBytes(), 0, bytes, 0, DuerlinkMsgHeader.LENGTH);
        System.arraycopy(body, 0, bytes, DuerlinkMsgHeader.LENGTH, body.length);
        return bytes;
    }

    private DuerlinkMsg add(int tag, byte[] value) {
        elements.add(new DuerlinkMsgElement((byte) tag, value.length > 255 ? Arrays.copyOf(value, 255) : value));
        return this;
    }

    /** 用会话密钥加解密（AES-128-CBC，IV 为 16 个 0）；还没有密钥或失败时返回 null */
    private static synchronized byte[] crypt(int mode, byte[] data) {
        if (key == null || key.length < 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
