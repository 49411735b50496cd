/*
 * Stand-in for DcsDelegate of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): the link part's view of the SDK, its client id and a way to post an event to the voice cloud. The cloud
 * can't be had: posted events go nowhere. Written for this project from the calls of the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink;

import com.baidu.duer.dcs.framework.IResponseListener;

import org.json.JSONObject;

public class DcsDelegate {
    private static final DcsDelegate INSTANCE = new DcsDelegate();

    private volatile String clientId = "";

    public static DcsDelegate getInstance() {
        return INSTANCE;
    }

    /** 由构建出的 SDK 实例设置 */
    public void setClientId(String clientId) {
        this.clientId = clientId == null ? "" : clientId;
    }

    public String getClientId() {
        return clientId;
    }

    /** 往语音云发一个事件：云不可用，事件不发出，也没有回答 */
    public void postEvent(JSONObject event, IResponseListener listener) {
    }
}
