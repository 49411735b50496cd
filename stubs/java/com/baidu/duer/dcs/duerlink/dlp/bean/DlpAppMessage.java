/*
 * Stand-in for DlpAppMessage of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): a message from the companion app (header fields and payload). Written for this project from the calls of
 * the project's SDK copies.
 */
package com.baidu.duer.dcs.duerlink.dlp.bean;

import org.json.JSONObject;

public class DlpAppMessage {
    private String messageId;
    private String dialogRequestId;
    private String name;
    private String namespace;
    private JSONObject payload;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setDialogRequestId(String dialogRequestId) {
        this.dialogRequestId = dialogRequestId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }
}
