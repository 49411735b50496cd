/*
 * Stand-in for IConnectionStatusListener of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry):
 * the state of the connection to the voice cloud. Written for this project from the app's calls only.
 */
package com.baidu.duer.dcs.api;

public interface IConnectionStatusListener {

    void onConnectStatus(ConnectionStatus connectionStatus);

    enum ConnectionStatus {
        DISCONNECTED, PENDING, CONNECTED
    }
}
