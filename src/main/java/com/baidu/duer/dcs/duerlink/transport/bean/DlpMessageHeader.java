/*
 * Holds the fixed 24-byte DLP header and converts it to and from bytes in little-endian order. The
 * fields are 2-byte magic, 2-byte version, 4-byte total length, 4-byte message type, 2-byte body
 * type, 2-byte encryption mode, 2-byte zip, 4-byte crc and 2-byte counter, which add up to 24.
 * fromBytes and toBytes handle the fields in that same order, so changing one without the other
 * breaks the wire format.
 */
package com.baidu.duer.dcs.duerlink.transport.bean;

import java.nio.ByteBuffer;

/**
 * <p>DLP 消息头</p>
 */
public class DlpMessageHeader {
    /* header长度 */
    public static final byte HEADER_LENGTH = 24;
    /* 默认version */
    private static final short DEFAULT_VERSION = 2;
    /* 默认magic */
    private static final short MAGIC = (short) 0x9988;

    /**
     * DlpMessage calls this on the raw short read from offset 0, before a full parse.
     */
    public static boolean isLegalMagic(short magic) {
        return magic == MAGIC;
    }

    public static byte getHeaderLength() {
        return HEADER_LENGTH;
    }

    /**
     * The two bytes of MAGIC, split into its high and low byte.
     */
    public static final byte MAGIC_HIGH = (byte) 0x99;

    public static final byte MAGIC_LOW = (byte) 0x88;
    /* 魔数,固定值0x9988 2bytes*/
    private short magic = MAGIC;
    /* version 2bytes */
    private short version = DEFAULT_VERSION;
    /* 此次发送的整个消息长度. 包括了head的长度header的长度是24 + body的实际长度 4bytes */
    private int length = HEADER_LENGTH;
    /* 消息类型 4bytes */
    private int msgType;
    /* 2 bytes*/
    private short bodyType;
    /* 2 bytes*/
    private short encryptionMode;
    /* 2 bytes*/
    private short zip;
    /* 4 bytes*/
    private int crc;
    /* 2 bytes*/
    private short autoIncrement;

    /**
     * Returns null, and does not throw, when the array is not exactly 24 bytes or the magic
     * differs. The stored length is not checked against anything here.
     */
    public static DlpMessageHeader fromBytes(byte[] bytes) {
        if (bytes.length != HEADER_LENGTH) {
            return null;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(DlpMessage.DEFAULT_BYTE_ORDER);
        DlpMessageHeader header = new DlpMessageHeader();

        // In little-endian order the wire bytes are 0x88 then 0x99, which read back as 0x9988.
        header.magic = byteBuffer.getShort();

        // Only the magic is checked. Version, type and mode are taken as they are.
        if (header.magic != MAGIC) {
            return null;
        }

        header.version = byteBuffer.getShort();
        header.length = byteBuffer.getInt();
        header.msgType = byteBuffer.getInt();
        header.bodyType = byteBuffer.getShort();
        header.encryptionMode = byteBuffer.getShort();
        header.zip = byteBuffer.getShort();
        header.crc = byteBuffer.getInt();
        header.autoIncrement = byteBuffer.getShort();
        return header;
    }

    public short getMagic() {
        return magic;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public int getTotalLength() {
        return length;
    }

    public void setTotalLength(int length) {
        this.length = length;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public short getBodyType() {
        return bodyType;
    }

    public void setBodyType(short bodyType) {
        this.bodyType = bodyType;
    }

    public short getEncryptionMode() {
        return encryptionMode;
    }

    public void setEncryptionMode(short encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public short getZip() {
        return zip;
    }

    public void setZip(short zip) {
        this.zip = zip;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public short getAutoIncrement() {
        return autoIncrement;
    }

    public void setAutoIncrement(short autoIncrement) {
        this.autoIncrement = autoIncrement;
    }

    /**
     * 转换成字节流
     */
    public byte[] toBytes() {
        // The 24-byte array is filled completely: the puts add up to 2+2+4+4+2+2+2+4+2 = 24 bytes,
        // so no trailing byte is left unwritten.
        byte bytes[] = new byte[HEADER_LENGTH];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(DlpMessage.DEFAULT_BYTE_ORDER);
        byteBuffer.putShort(magic);
        byteBuffer.putShort(version);
        // The total length goes at offset 4, where DlpMessage.isLegalMsg reads it back to check
        // the frame size.
        byteBuffer.putInt(length);
        byteBuffer.putInt(msgType);

        byteBuffer.putShort(bodyType);
        byteBuffer.putShort(encryptionMode);
        byteBuffer.putShort(zip);
        byteBuffer.putInt(crc);

        byteBuffer.putShort(autoIncrement);
        return bytes;
    }

    @Override
    public String toString() {
        return "DlpMessageHeader{" + "magic=" + magic + ", version=" + version + ", length=" + length + ", msgType="
                + msgType + ", bodyType=" + bodyType + ", encryptionMode=" + encryptionMode + ", zip=" + zip + ", crc="
                + crc + ", autoIncrement=" + autoIncrement + '}';
    }
}
