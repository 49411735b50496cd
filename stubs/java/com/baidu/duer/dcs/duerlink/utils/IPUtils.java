/*
 * Stand-in for IPUtils of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any registry):
 * the phone's IPv4 address, from Wi-Fi or else from the first non-loopback interface; "" when there is none. Written
 * for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPUtils {
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info != null && info.getIpAddress() != 0) {
            return DuerlinkCommonUtils.intToIpString(info.getIpAddress());
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
