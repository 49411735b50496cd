/*
 * Turns JSON text received from the app into message objects. parseAppMessage expects an object
 * whose to_server member holds a header and an optional payload. It copies the header's messageId,
 * dialogRequestId, name and namespace into a DlpAppMessage, and returns null for empty text,
 * malformed JSON, or a missing to_server or header. parserSetLocation wraps a payload in a
 * Location.LocationHandler that reads its fields on each call.
 */
package com.baidu.duer.dcs.duerlink.utils;

import android.text.TextUtils;

import com.baidu.duer.dcs.duerlink.dlp.bean.DlpAppMessage;
import com.baidu.duer.dcs.framework.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析TCP包(JSON)的工具类
 */

public class TcpMessageParser {


    public static DlpAppMessage parseAppMessage(String message) {
        DlpAppMessage dlpAppMessage;
        if (TextUtils.isEmpty(message)) {
            return null;
        }

        dlpAppMessage = new DlpAppMessage();
        try {
            JSONObject messageJsonObj = new JSONObject(message);
            JSONObject toServerObj = messageJsonObj.optJSONObject("to_server");
            if (toServerObj == null) {
                return null;
            }
            JSONObject headerObj = toServerObj.optJSONObject("header");
            if (headerObj == null) {
                return null;
            }

            // optString yields an empty string for a missing key, so absent header fields become
            // "" rather than null.
            dlpAppMessage.setMessageId(headerObj.optString("messageId"));
            dlpAppMessage.setDialogRequestId(headerObj.optString("dialogRequestId"));
            dlpAppMessage.setName(headerObj.optString("name"));
            dlpAppMessage.setNamespace(headerObj.optString("namespace"));

            JSONObject payloadObj = toServerObj.optJSONObject("payload");
            if (payloadObj != null) {
                // Without a payload object, the message keeps whatever payload DlpAppMessage
                // starts with.
                dlpAppMessage.setPayload(payloadObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }


        return dlpAppMessage;
    }

    public static Location.LocationHandler parserSetLocation(final JSONObject payloadObj) {
        if (payloadObj == null) {
            return null;
        }
        return new Location.LocationHandler() {
            @Override
            public double getLongitude() {
                // Reads the JSON live on every call; optDouble returns NaN when the key is missing
                // or not numeric.
                return payloadObj.optDouble("longitude");
            }

            @Override
            public double getLatitude() {
                return payloadObj.optDouble("latitude");
            }

            @Override
            public String getCity() {
                return null;
            }

            @Override
            public Location.EGeoCoordinateSystem getGeoCoordinateSystem() {
                // Matching is by exact enum name. Any other value falls back to WGS84, including a
                // missing key, which optString gives as an empty string.
                String geoCoordinateSystem = payloadObj.optString("geoCoordinateSystem");
                if (TextUtils.equals(Location.EGeoCoordinateSystem.BD09LL.name(), geoCoordinateSystem)) {
                    return Location.EGeoCoordinateSystem.BD09LL;
                } else if (TextUtils.equals(Location.EGeoCoordinateSystem.BD09MC.name(), geoCoordinateSystem)) {
                    return Location.EGeoCoordinateSystem.BD09MC;
                } else if (TextUtils.equals(Location.EGeoCoordinateSystem.WGS84.name(), geoCoordinateSystem)) {
                    return Location.EGeoCoordinateSystem.WGS84;
                } else {
                    return Location.EGeoCoordinateSystem.WGS84;
                }
            }
        };
    }
}
