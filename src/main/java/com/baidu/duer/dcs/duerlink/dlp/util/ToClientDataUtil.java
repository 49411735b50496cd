/*
 * Builds the JSON strings the device sends to DLP clients. Each public method fills a payload
 * object and pairs it with a header from toHeaderJson. It nests both under a "to_client" key and
 * returns the serialized text, keeping no state between calls. Most methods generate fresh
 * messageId and dialogRequestId values, while directiveToDlpData copies the directive's own ids so
 * a reply can be matched to it. dcsMappingDlpData, syncClientContext and directiveToDlpData
 * instead reshape incoming DCS JSON and replace the "ai.dueros.device_interface" namespace text
 * with "dlp".
 */
package com.baidu.duer.dcs.duerlink.dlp.util;

import android.content.Context;
import android.util.Log;

import com.baidu.duer.dcs.common.util.CommonUtil;
import com.baidu.duer.dcs.duerlink.DcsDelegate;
import com.baidu.duer.dcs.duerlink.dlp.bean.TtsInfo;
import com.baidu.duer.dcs.duerlink.utils.IPUtils;
import com.baidu.duer.dcs.duerlink.utils.WifiUtil;
import com.baidu.duer.dcs.framework.message.Directive;
import com.baidu.duer.dcs.framework.message.Header;
import com.baidu.duer.dcs.util.DeviceUtil;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESC : dlp data
 */
public class ToClientDataUtil {
    private final static String TAG = ToClientDataUtil.class.getName();

    /**
     * messageId and dialogRequestId each get their own random UUID, so every message built here
     * starts a new dialog and is not tied to any earlier request. The header object is created
     * before any put, so the method returns a non-null object. Under Android's org.json, a null
     * name or namespace removes that key instead of writing JSON null.
     */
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
     * Used when the ids must be copied from an incoming message rather than generated. The values
     * are stored as given, so an empty string stays an empty string in the header.
     */
    private static JSONObject toHeaderJson(String name, String namespace, String messageId,
                                           String dialogRequestId) {
        JSONObject header = null;
        try {
            header = new JSONObject();
            header.put("name", name);
            header.put("namespace", namespace);
            header.put("messageId", messageId);
            header.put("dialogRequestId", dialogRequestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * authentication
     *
     * @param name    header name
     * @param status  status code
     * @param message message
     * @return
     */
    public static String authentication(String name, int status, String message) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("status", status);
            payload.put("message", message);
            // The namespace is fixed to dlp.authentication and the name comes from the caller, so
            // this one builder serves several authentication replies.
            data.put("header", toHeaderJson(name, "dlp.authentication"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is returned even after a caught exception. If the failure came before to_client was
        // added, the caller receives "{}".
        return toClient.toString();
    }

    public static String supportedNamespaces() {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            JSONArray namespacesArray = new JSONArray();
            // Copies each entry of DLP_SUPPORTED_NAMESPACES in iteration order. An empty
            // collection produces an empty "namespaces" array; the key is not left out.
            for (String namespace : DlpConstants.DLP_SUPPORTED_NAMESPACES) {
                namespacesArray.put(namespace);
            }
            payload.put("namespaces", namespacesArray);
            data.put("header", toHeaderJson("SupportedNamespaces", "dlp.protocol"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * get system info
     *
     * @param context
     * @return
     */
    public static String systemInfo(Context context) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            // Each lookup is given the application context rather than the caller's Context. A
            // null result from any lookup removes that key instead of writing JSON null.
            payload.put("ssid", WifiUtil.getSsid(context.getApplicationContext()));
            payload.put("mac", WifiUtil.getAdresseMAC(context.getApplicationContext()));
            payload.put("ip", IPUtils.getIpAddress(context.getApplicationContext()));
            payload.put("client_id", DcsDelegate.getInstance().getClientId());
            payload.put("device_id", CommonUtil.getDeviceUniqueID());
            payload.put("device_version", DeviceUtil.getBuildVersion());
            payload.put("software_version", DeviceUtil.getVersionCode(context.getApplicationContext()));
            // The protocol version is a fixed string and is not read from the device.
            payload.put("protocol_version", "3.0");
            // ping() runs inline, so this method does not return until that check finishes.
            payload.put("online_status", WifiUtil.ping() ? 0 : -1);//0 when reachable, otherwise -1
            data.put("header", toHeaderJson("Status", "dlp.system_information"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * get audio player status
     *
     * @param token
     * @param offsetInMilliseconds
     * @param playerActivity
     * @return
     */
    public static String audioPlayerStatus(String token, long offsetInMilliseconds, String playerActivity) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("token", token);
            // The offset is written as a plain JSON number of milliseconds; for example, 1 min
            // 30.5 s is sent as 90500.
            payload.put("offsetInMilliseconds", offsetInMilliseconds);
            payload.put("playerActivity", playerActivity);
            // playerActivity is copied verbatim, and nothing here limits it to a known set of
            // player states.
            data.put("header", toHeaderJson("Status", "dlp.audio_player"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * get speaker controller status
     *
     * @param volume
     * @param muted
     * @return
     */
    public static String speakControllerStatus(long volume, boolean muted) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("volume", volume);
            // muted is a separate JSON boolean that does not depend on volume, so volume 40 with
            // muted true passes through unchanged.
            payload.put("muted", muted);
            data.put("header", toHeaderJson("Status", "dlp.speaker_controller"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * get location status
     *
     * @param longitude
     * @param latitude
     * @param geoCoordinateSystem
     * @return
     */
    public static String locationStatus(double longitude, double latitude, String geoCoordinateSystem) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            // Android's JSONObject.put(double) rejects NaN and infinite values with JSONException.
            // In that case the catch leaves to_client unset and the method returns "{}". For
            // example, a NaN longitude yields "{}" even when latitude is valid.
            payload.put("longitude", longitude);
            payload.put("latitude", latitude);
            payload.put("geoCoordinateSystem", geoCoordinateSystem);
            data.put("header", toHeaderJson("Status", "dlp.location"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * dcs data mapping dlp data
     *
     * @param directive
     * @return
     */
    public static String dcsMappingDlpData(String directive) {

        JSONObject toClient = new JSONObject();
        try {
            // Expects the text to be a JSON object that holds an "event" object. getJSONObject
            // throws when "event" is absent or is not an object, and the result is then "{}".
            // Everything outside "event" is dropped.
            JSONObject json = new JSONObject(directive);
            JSONObject event = json.getJSONObject("event");
            // The replacement works on the serialized text, so it changes every occurrence, in
            // values as well as in namespaces. For example,
            // "ai.dueros.device_interface.voice_output" becomes "dlp.voice_output". The inserted
            // text contains no quotes or braces, so re-parsing it cannot fail because of the swap.
            String eventString = event.toString().replace("ai.dueros.device_interface", "dlp");
            toClient.put("to_client", new JSONObject(eventString));
            // Logs the full outgoing message at error level on every successful call.
            Log.e(TAG, "dcsMappingDlpData :" + toClient.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * sync client context
     *
     * @param directive
     * @return
     */
    public static String syncClientContext(String directive) {
        JSONObject toClient = new JSONObject();
        try {
            // Unlike dcsMappingDlpData, this rewrites and wraps the whole input with no "event"
            // unwrapping. Input that is not a single JSON object makes the JSONObject constructor
            // throw, and the result is then "{}".
            String eventString = directive.replace("ai.dueros.device_interface", "dlp");
            toClient.put("to_client", new JSONObject(eventString));
            Log.e(TAG, "syncClientContext :" + toClient.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * tv be linked
     *
     * @param connected_device_id
     * @param connected_client_id
     * @param connected_status
     * @return
     */
    public static String tvBeLinked(String connected_device_id, String connected_client_id
            , String connected_status) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            // tvBeLinked, tvBeLinkedFail and tvStatus share this payload shape under
            // dlp.extensions.tv_link and differ only in header name. The fail variant also adds
            // code and message.
            payload.put("connected_device_id", connected_device_id);
            payload.put("connected_client_id", connected_client_id);
            payload.put("connected_status", connected_status);
            data.put("header", toHeaderJson("BeLinked", "dlp.extensions.tv_link"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }


    /**
     * tv be linked fail
     *
     * @param connected_device_id
     * @param connected_client_id
     * @param connected_status
     * @return
     */
    public static String tvBeLinkedFail(String connected_device_id
            , String connected_client_id
            , String connected_status
            , int code
            , String message) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("connected_device_id", connected_device_id);
            payload.put("connected_client_id", connected_client_id);
            payload.put("connected_status", connected_status);
            payload.put("code", code);
            payload.put("message", message);
            data.put("header", toHeaderJson("BeLinkedFail", "dlp.extensions.tv_link"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * tv status
     *
     * @param connected_device_id
     * @param connected_client_id
     * @param connected_status
     * @return
     */
    public static String tvStatus(String connected_device_id, String connected_client_id
            , String connected_status) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("connected_device_id", connected_device_id);
            payload.put("connected_client_id", connected_client_id);
            payload.put("connected_status", connected_status);
            data.put("header", toHeaderJson("Status", "dlp.extensions.tv_link"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * system update status
     *
     * @param currentVersion
     * @param currentVersionDesc
     * @param targetVersion
     * @param targetVersionDesc
     * @param state
     * @return
     */
    public static String systemUpdateStatus(String currentVersion
            , String currentVersionDesc
            , String targetVersion
            , String targetVersionDesc
            , String state) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("currentVersion", currentVersion);
            payload.put("currentVersionDesc", currentVersionDesc);
            payload.put("targetVersion", targetVersion);
            payload.put("targetVersionDesc", targetVersionDesc);
            payload.put("state", state);
            // state is copied verbatim, and nothing here checks it against the version fields.
            data.put("header", toHeaderJson("Status", "dlp.system_update"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * debug status
     *
     * @param code
     * @param result
     * @return
     */
    public static String debugStatus(int code, String result) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("code", code);
            payload.put("result", result);
            data.put("header", toHeaderJson("Status", "dlp.debug"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * Tts Info status
     *
     * @return
     */
    public static String ttsInfoStatus(final TtsInfo ttsInfo) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            // Copies each TtsInfo getter into a snake_case key, and each value takes the JSON type
            // matching its getter's return type.
            payload.put("tts_volume", ttsInfo.getTtsVolume());
            payload.put("tts_speed", ttsInfo.getTtsSpeed());
            payload.put("tts_pitch", ttsInfo.getTtsPitch());
            payload.put("tts_speaker", ttsInfo.getTtsSpeaker());
            payload.put("tts_aue", ttsInfo.getTtsAue());
            payload.put("tts_rate", ttsInfo.getTtsRate());
            payload.put("tts_xml", ttsInfo.getTtsXml());
            data.put("header", toHeaderJson("Status", "dlp.tts_info"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }

    /**
     * directive to dlp data, or null when the directive has no header
     *
     * @param directive
     * @return
     */
    public static String directiveToDlpData(Directive directive) {

        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload = null;

        // A directive without a parsed header yields null instead of a message, so callers must
        // check the result before sending it.
        if (directive.header != null) {
            Header header = directive.header;
            // The namespace comes from the parsed Header with the prefix rewritten; for example,
            // "ai.dueros.device_interface.screen" becomes "dlp.screen". Only the namespace is
            // rewritten here; payload text is left as received.
            String nameSpace = header.getNamespace().replace("ai.dueros.device_interface", "dlp");
            try {
                // rawMessage is parsed again to read the payload and the ids. If parsing fails,
                // the trace is printed and the method returns "{}".
                JSONObject json = new JSONObject(directive.rawMessage);
                // optJSONObject returns null when "payload" is missing or not an object. Putting
                // null removes the key, so the message then has no payload entry.
                payload = json.optJSONObject("payload");
                JSONObject header2 = json.optJSONObject("header");
                // The ids are copied from the raw header instead of generated, so the client can
                // match this message to the directive. A missing id becomes an empty string
                // through optString.
                data.put("header", toHeaderJson(header.getName(), nameSpace,
                        header2.optString("messageId"),
                        header2.optString("dialogRequestId")));
                data.put("payload", payload);
                toClient.put("to_client", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return toClient.toString();
        }
        return null;
    }

    /**
     * Reports a screen token as a Status message under dlp.screen. A null token leaves the payload
     * as an empty object.
     */
    public static String tokenStatus(String token) {
        JSONObject data = new JSONObject();
        JSONObject toClient = new JSONObject();
        JSONObject payload;
        try {
            payload = new JSONObject();
            payload.put("token", token);
            data.put("header", toHeaderJson("Status", "dlp.screen"));
            data.put("payload", payload);
            toClient.put("to_client", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toClient.toString();
    }
}
