/*
 * Stand-in for WifiApUtil of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any registry):
 * opening and closing the phone's own Wi-Fi hotspot for Wi-Fi setup. Apps can't open a hotspot through a public API,
 * so the stand-in never opens one: startWifiAp answers false and the hotspot is never enabled. Written for this
 * project from the calls of the project's DuerlinkApManager copy.
 */
package com.baidu.duer.dcs.duerlink.utils;

import android.net.wifi.WifiManager;

public class WifiApUtil {
    private final WifiManager wifiManager;

    public WifiApUtil(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public boolean startWifiAp(String ssid, String password) {
        return false;
    }

    public boolean isWifiApEnabled() {
        return false;
    }

    public void closeWifiAp() {
    }
}
