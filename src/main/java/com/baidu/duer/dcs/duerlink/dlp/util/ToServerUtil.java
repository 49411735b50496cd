/*
 * Builds the JSON strings the device sends to the server, for tv_link linking and for status
 * queries. Each method wraps a header and payload under a "to_server" key and returns the
 * serialized text; on a caught JSONException the result can be "{}". Headers get fresh random
 * messageId and dialogRequestId values from a local toHeaderJson that works like the one in
 * ToClientDataUtil.
 */
package com.baidu.duer.dcs.duerlink.dlp.util;

import com.baidu.duer.dcs.common.util.CommonUtil;
import com.baidu.duer.dcs.duerlink.DcsDelegate;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESC : dlp data
 */
public class ToServerUtil {

    private static JSONObject toHeaderJson(String name, String namespace) {
        JSONObject header = null;
        try {
            header = new JSONObject();
            header.put("name", name);
            header.put("namespace", namespace);
            header.put("messageId", UUID.randomUUID().toString());
            header.put("dialogRequestId", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * Identifies this device by its unique device id and the DcsDelegate client id. force is
     * passed through as a JSON number with no range check here.
     */
    public static String link(int force) {
        JSONObject data = new JSONObject();
        JSONObject toServer = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("device_id", CommonUtil.getDeviceUniqueID());
            payload.put("client_id", DcsDelegate.getInstance().getClientId());
            payload.put("force", force);
            data.put("header", toHeaderJson("Link", "dlp.extensions.tv_link"));
            data.put("payload", payload);
            toServer.put("to_server", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toServer.toString();
    }

    /**
     * Builds the same payload as link; only the header name, Unlink, differs.
     */
    public static String unLink(int force) {
        JSONObject data = new JSONObject();
        JSONObject toServer = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("device_id", CommonUtil.getDeviceUniqueID());
            payload.put("client_id", DcsDelegate.getInstance().getClientId());
            payload.put("force", force);
            data.put("header", toHeaderJson("Unlink", "dlp.extensions.tv_link"));
            data.put("payload", payload);
            toServer.put("to_server", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toServer.toString();
    }

    public static String getStatus(String namespace) {
        JSONObject data = new JSONObject();
        JSONObject toServer = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            // The caller chooses the namespace, and the payload is an empty object that serializes
            // as {} rather than being left out.
            data.put("header", toHeaderJson("GetStatus", namespace));
            data.put("payload", payload);
            toServer.put("to_server", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toServer.toString();
    }
}
