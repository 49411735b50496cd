/*
 * Static socket helpers for the discovery and transport code: UDP send and receive through
 * DatagramSocket, a single-read TCP receive and flushed TCP send through Socket, conversion of MAC
 * and IP strings and shorts into bytes, and a probe that picks the first bindable port from a
 * list. The String-address UDP send resolves the host and delegates to the length-based overload,
 * and the one-argument TCP send delegates to the count-based one.
 */
package com.baidu.duer.dcs.duerlink.utils;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * Socket相关工具类
 */

public class SocketUtils {
    /**
     * Size of every receive buffer; a single TCP read or UDP datagram yields at most this many
     * bytes.
     */
    private final static int BUFFER_SIZE = 1024;

    public static void send(DatagramSocket socket, byte[]buf,
                            int len, InetAddress address, int port) throws IOException {
        DatagramPacket packet = new DatagramPacket(buf, len,
                address, port);
        socket.send(packet);
    }

    /**
     *
     * @param socket DatagramSocket
     * @param buf byte[]数据格式
     * @param address 目的地址
     * @param port 目的端口
     * @throws IOException
     */
    public static void send(DatagramSocket socket, byte[]buf,
                            String address, int port) throws IOException {
        // InetAddress.getByName parses a literal IP directly but may do a DNS lookup for a host
        // name, on each call.
        send(socket, buf, buf.length, InetAddress.getByName(address), port);

    }

    /**
     * 读取一次TCP数据，读超时固定为10秒
     */
    public static byte[] receiveBytes(Socket socket, int timeout) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        socket.setSoTimeout(10000);
        long startTime = System.currentTimeMillis();
        // A single read returns whatever has arrived, up to 1024 bytes, so a longer or split
        // message needs further calls; an expired read timeout surfaces as SocketTimeoutException.
        int readLen = socket.getInputStream().read(buf, 0, buf.length);
        long conumeTime = System.currentTimeMillis() - startTime;
        Log.e("dlp-chen", "receiveBytes cost time " + conumeTime);
        if (readLen < 0) {
            throw new EOFException("end of stream");
        }
        // Trims the buffer to the bytes actually read.
        byte[] resultBuf = Arrays.copyOf(buf, readLen);
        return resultBuf;
    }

    /**
     * 发送数据，数据封装在包里
     * @param socket
     * @param buffer
     * @throws IOException
     */
    public static void send(Socket socket, byte[] buffer) throws IOException {
        send(socket, buffer, buffer.length);
    }

    /**
     * 根据len 发送数据
     * @param socket
     * @param buffer
     * @param count
     * @throws IOException
     */
    public static void send(Socket socket, byte[] buffer, int count) throws IOException{
        socket.getOutputStream().write(buffer,0,count);
        socket.getOutputStream().flush();
    }

    /**
     * 接收一个UDP数据包
     * @param socket
     * @return
     * @throws IOException
     */
    public static DatagramPacket receive(DatagramSocket socket) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        // Blocks until a datagram arrives; a datagram longer than 1024 bytes is truncated, and
        // callers should use getLength rather than the buffer size.
        socket.receive(packet);
        return packet;
    }


    /**
     * 获取Mac的地址的字节数组
     *
     * @param macAddress 如00:B0:D0:63:C2:26 (MAC)
     */
    public static byte[] macAddressToBytes(String macAddress) {
        byte[] macBinaryArr = null;
        // Null input throws and an empty string returns null. Each part is parsed as hex and
        // narrowed to a byte, e.g. "B0" gives 176, stored as -80; fewer than six parts leave
        // trailing zeros, and more than six throw ArrayIndexOutOfBoundsException.
        if (!macAddress.isEmpty()) {
            String[] macArr = macAddress.split(":");
            macBinaryArr = new byte[6];
            for (int i = 0; i < macArr.length; i++) {
                int data = toBinaryData(macArr[i]);
                macBinaryArr[i] = (byte) data;
            }
        }

        return macBinaryArr;
    }

    public static int toBinaryData(String hexText) {
        // Throws NumberFormatException for text that is not hex.
        return Integer.valueOf(hexText, 16);
    }

    /**
     * IP地址转字节数组
     *
     * @return IP address bytes, or null if the address is empty or malformed.
     */
    public static byte[] ipAddressToBytes(String ipAddress) {
        if (ipAddress == null || ipAddress.isEmpty()) {
            return null;
        }

        int data;
        String[] ipArr = ipAddress.split("\\.");
        byte[] ipBinaryArr = new byte[4];
        for (int i = 0; i < ipArr.length; i++) {
            try {
                data = Integer.valueOf(ipArr[i]);
                ipBinaryArr[i] = (byte) data;
            } catch (NumberFormatException e) {
                Log.e("dlp-chen", "format ipAddress error, ipAddress=" + ipAddress);
                return null;
            }
        }

        return ipBinaryArr;
    }

    /**
     * 获取short的字节数组（低位在前）
     * @param x
     * @return
     */
    public static byte[] getBytes(short x) {
        byte[] buff = new byte[2];
        // Low byte first: 0x1234 gives {0x34, 0x12}.
        buff[0] = (byte) (x & 0xFF);
        buff[1] = (byte) ((x >> 8) & 0xFF);
        return buff;
    }

    private static void bindPort(String host, int port) throws Exception {
        Socket socket = new Socket();
        try {
            socket.bind(new InetSocketAddress(host, port));
        } finally {
            socket.close();
        }
    }

    /**
     * Binds a TCP socket to the port on the wildcard address and then on the local host address,
     * closing each at once; the port counts as free only if both binds succeed. The result is only
     * a snapshot, and another process may take the port afterwards.
     */
    private static boolean isPortAvailable(int port) {
        Socket s = new Socket();
        try {
            bindPort("0.0.0.0", port);
            bindPort(InetAddress.getLocalHost().getHostAddress(), port);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the first port in array order that passes the probe, or -1 when none does or the
     * array is empty.
     */
    public static int portAvailable(int[] ports) {
        for (int i = 0; i < ports.length; i++) {
            if (SocketUtils.isPortAvailable(ports[i])) {
                return ports[i];
            } else {
                Log.e("dlp-chen", "portUnavailable " + ports[i]);
            }
        }

        return -1;
    }
}
