/*
 * Stand-in for DuerlinkError of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): why Wi-Fi setup through the device's own hotspot failed. Written for this project from the calls of the
 * project's DuerlinkApManager copy.
 */
package com.baidu.duer.dcs.duerlink.transport;

public enum DuerlinkError {
    AP_OPEN_FAILURE, UNEXPECTED_REQ, SOCKET_BIND_ADDRESS_FAILURE, WIFI_CONFIG_FAILURE
}
