/*
 * Issues the account and voice-settings HTTP requests of the link layer through the shared HTTP
 * agent and turns each asynchronous outcome into calls on a caller-supplied callback. Each request
 * carries the BDUSS value as a cookie, and JSON replies are judged by their "status" field, with 0
 * meaning success and the payload under "data". Error codes are the HTTP response code, the
 * server's non-zero status, or a DlpConstants code for a transport failure or cancel. The
 * singleton holds no fields of its own. getUserIdByBduss writes the stored user id and may call
 * DlpSdk.changeUser(), and refreshToken also hands the raw reply to the token callback registered
 * on DlpSdk.
 */
package com.baidu.duer.dcs.duerlink.dlp.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.duer.dcs.common.util.CommonUtil;
import com.baidu.duer.dcs.common.util.HttpConfig;
import com.baidu.duer.dcs.common.util.PreferenceUtil;
import com.baidu.duer.dcs.duerlink.DcsDelegate;
import com.baidu.duer.dcs.duerlink.DlpSdk;
import com.baidu.duer.dcs.duerlink.dlp.bean.TtsInfo;
import com.baidu.duer.dcs.duerlink.dlp.bean.UserInfo;
import com.baidu.duer.dcs.duerlink.dlp.parser.UserInfoParser;
import com.baidu.duer.dcs.framework.IResponseListener;
import com.baidu.duer.dcs.http.CallInterface;
import com.baidu.duer.dcs.http.HttpRequestFactory;
import com.baidu.duer.dcs.http.IHttpResponse;
import com.baidu.duer.dcs.http.IResponseBody;
import com.baidu.duer.dcs.http.callback.SimpleCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    private static final String TAG = HttpManager.class.getName();


    /**
     * These are the two strings getUserIdByBduss passes to success(). NORMAL_PASSPAIR means no
     * user id was stored yet or the stored one matches the fetched one; CHANGEUSER_PASSPAIR means
     * a different stored id was replaced.
     */
    public static final String NORMAL_PASSPAIR = "0";//正常配对
    public static final String CHANGEUSER_PASSPAIR = "1";//更换设备授权

    /**
     * The instance lives in the nested Holder class, so the JVM builds it once, on the first
     * getInstance() call, through class-initialization locking with no explicit synchronization.
     */
    public static HttpManager getInstance() {
        return Holder.INSTANCE;
    }

    private HttpManager() {
    }

    private static class Holder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    public void getUserIdByBduss(final Context context, String bduss, final ICallback callback) {
        //通过bduss查询userId,get请求
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", "BDUSS=" + bduss);
        HttpRequestFactory.getHttpAgent().simpleRequest("GET", DlpConstants.GETUSERINFO, header, null, new SimpleCallback() {
            @Override
            public void onResponse(IHttpResponse response) {
                // Non-2xx replies report the HTTP response code, e.g. a 500 reaches error(500).
                if (!response.isSuccessful()) {
                    callback.error(response.code());
                } else {
                    IResponseBody body = response.body();
                    if (body == null) {
                        callback.error(response.code());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            Log.d(TAG, "getUserIdByBduss response: " + jsonObject.toString());
                            // org.json's optInt returns 0 when "status" is missing or not a
                            // number, so a reply without that field is treated as success. Any
                            // other value, such as 3, is forwarded as error(3).
                            int status = jsonObject.optInt("status");
                            if (status!=0) {
                                callback.error(status);
                            } else {

                                JSONObject dataObj = jsonObject.optJSONObject("data");

                                if (dataObj != null) {
                                    UserInfo userInfo = new UserInfoParser(dataObj.toString()).parser();

                                    if (userInfo != null) {

                                        // The default "" is returned when no user id has been
                                        // saved, and the next check treats it as a first pairing.
                                        String duerOsUid = (String) PreferenceUtil.get(context.getApplicationContext(), DlpConstants.DUEROS_UID, "");
                                        // Worked cases: stored "A" and fetched "B" stores "B",
                                        // calls changeUser() and reports "1". Stored "", or stored
                                        // "A" and fetched "A", stores the fetched id and reports
                                        // "0". In the change branch the new id is written before
                                        // changeUser() runs.
                                        if (!TextUtils.isEmpty(duerOsUid) && !TextUtils.equals(duerOsUid, userInfo.getUserId())) {//切换授权设备
                                            PreferenceUtil.put(context.getApplicationContext(), DlpConstants.DUEROS_UID, userInfo.getUserId());
                                            DlpSdk.getInstance().changeUser();
                                            callback.success(CHANGEUSER_PASSPAIR);
                                        } else {
                                            PreferenceUtil.put(context.getApplicationContext(), DlpConstants.DUEROS_UID, userInfo.getUserId());
                                            callback.success(NORMAL_PASSPAIR);
                                        }


                                    }
                                } else {
                                    callback.error(response.code());
                                }
                            }
                        } catch (Exception e) {
                            // Reached on an unreadable or malformed body or a parser exception.
                            // Since the reply already passed isSuccessful(), the code reported
                            // here is a success code such as 200.
                            callback.error(response.code());
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(CallInterface call, Exception e) {
                // In this method a transport failure is reported with the same HTTP_CANCEL code as
                // a cancel.
                callback.error(DlpConstants.HTTP_CANCEL);
            }

            @Override
            public void onCancel() {
                callback.error(DlpConstants.HTTP_CANCEL);
            }
        });
    }

    /**
     * The string given to success() depends on the method: a pairing flag from getUserIdByBduss,
     * the whole raw reply from refreshToken, the "data" object as JSON from getTtsInfo, or a fixed
     * message from updateTTSInfo.
     */
    public interface ICallback {
        /**
         * 成功
         */
        void success(String data);

        /**
         * 错误
         *
         * @param errorCode
         */
        void error(int errorCode);
    }


    /**
     * Posts cuid, client_id and scope "basic" as JSON, then reports first to the given ICallback
     * and afterwards to the token callback registered on DlpSdk.
     */
    public void refreshToken(String bduss, final ICallback callback) {
        //通过bduss刷新token accessToken，post请求
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("cuid", CommonUtil.getDeviceUniqueID());
            requestData.put("client_id", DcsDelegate.getInstance().getClientId());
            //获取dcstoken
            requestData.put("scope", "basic");
        } catch (JSONException e) {
            // A JSONException only prints its trace; the request still goes out with whatever
            // fields were put before it.
            e.printStackTrace();
        }
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", "BDUSS=" + bduss);
        HttpRequestFactory.getHttpAgent().simpleRequest("POST", DlpConstants.REFRESHTOKEN, header, requestData.toString().getBytes(), new SimpleCallback() {
            @Override
            public void onResponse(IHttpResponse response) {
                if (!response.isSuccessful()) {
                    callback.error(response.code());
                } else {
                    IResponseBody body = response.body();
                    if (body == null) {
                        callback.error(response.code());
                    } else {
                        // Starts as "" so the finally block has a value to pass even if reading
                        // the body throws.
                        String bodyData = "";
                        try {

                            bodyData = body.string();
                            JSONObject jsonObject = new JSONObject(bodyData);
                            // Unlike the other methods, this one does not log the body itself.
                            Log.d(TAG, "refreshToken response received");

                            int status = jsonObject.optInt("status");

                            if (status != 0) {
                                callback.error(status);
                            } else {
                                JSONObject dataObj = jsonObject.optJSONObject("data");

                                if (dataObj != null) {
                                    // The whole raw reply is passed on, not just "data", so
                                    // callers read the token fields from it themselves.
                                    callback.success(bodyData);

                                } else {
                                    callback.error(response.code());
                                }
                            }
                        } catch (Exception e) {
                            callback.error(response.code());
                            e.printStackTrace();
                        } finally {
                            try {
                                // Runs after the ICallback has been told success or error,
                                // including for a non-zero status or a parse failure. The DlpSdk
                                // token callback therefore receives the body whenever a 2xx reply
                                // with a body arrives. For non-2xx replies, null bodies, failures
                                // and cancels it is not called.
                                setTokenCallback(bodyData);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(CallInterface call, Exception e) {
                // Here a transport failure maps to ERROR (-4), while a cancel maps to HTTP_CANCEL
                // (-1).
                callback.error(DlpConstants.ERROR);
            }

            @Override
            public void onCancel() {
                callback.error(DlpConstants.HTTP_CANCEL);
            }
        });

    }

    /**
     * This sends the same request as refreshToken but reports only to the given callback, which
     * may be null. A non-2xx response or a null body is reported through error() with the
     * response code.
     */
    public void getAccessToken(String bduss, final DlpSdk.AccessTokenCallback tokenCallback) {
        //通过bduss刷新token accessToken，post请求
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("cuid", CommonUtil.getDeviceUniqueID());
            requestData.put("client_id", DcsDelegate.getInstance().getClientId());
            //获取dcstoken
            requestData.put("scope", "basic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", "BDUSS=" + bduss);
        HttpRequestFactory.getHttpAgent().simpleRequest("POST", DlpConstants.REFRESHTOKEN, header, requestData.toString().getBytes(), new SimpleCallback() {
            @Override
            public void onResponse(IHttpResponse response) {
                // The body is not parsed and "status" is not checked, so a 2xx reply with a
                // non-zero status still reaches refreshData(). If reading the body throws,
                // refreshData() gets null.
                if (response.isSuccessful()) {
                    IResponseBody body = response.body();
                    if (body != null) {

                        String bodyData = null;
                        try {
                            bodyData = body.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (tokenCallback != null) {
                            tokenCallback.refreshData(bodyData);
                        }
                    } else if (tokenCallback != null) {
                        tokenCallback.error(response.code(), null);
                    }

                } else if (tokenCallback != null) {
                    tokenCallback.error(response.code(), null);
                }
            }

            @Override
            public void onFailure(CallInterface call, Exception e) {
                if (tokenCallback != null) {
                    // The only path that hands the exception to the caller; the other error paths
                    // pass null.
                    tokenCallback.error(DlpConstants.ERROR, e);
                }
            }

            @Override
            public void onCancel() {
                if (tokenCallback != null) {
                    tokenCallback.error(DlpConstants.HTTP_CANCEL, null);
                }
            }
        });

    }

    /**
     * Looks up the callback registered on DlpSdk at call time; when none is registered, the body
     * is dropped.
     */
    private void setTokenCallback(String bodyData) throws IOException {

        DlpSdk.AccessTokenCallback tokenCallback = DlpSdk.getInstance().getTokenCallback();
        if (tokenCallback != null) {
            tokenCallback.refreshData(bodyData);
        }
    }


    /**
     * Delegates straight to DcsDelegate.postEvent with the caller's listener; no BDUSS cookie or
     * result mapping is applied here.
     */
    public void sendEvent(JSONObject bodyData, IResponseListener listener) {
        DcsDelegate.getInstance().postEvent(bodyData, listener);
    }


    public void getTtsInfo(String bduss, final ICallback callback) {

        // Query values are concatenated as-is, with the access token read from HttpConfig at call
        // time. Only the base URL is logged below, so the token does not reach the log.
        String getTtsInfoUrl = DlpConstants.GETTTSINFOBYTOKENURL + "?cuid=" + CommonUtil.getDeviceUniqueID()
                + "&client_id=" + DcsDelegate.getInstance().getClientId() + "&access_token=" + HttpConfig.getAccessToken();

        Log.i(TAG, "getTtsInfoUrl " + DlpConstants.GETTTSINFOBYTOKENURL);
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", "BDUSS=" + bduss);
        HttpRequestFactory.getHttpAgent().simpleRequest("GET", getTtsInfoUrl, header, null, new SimpleCallback() {
            @Override
            public void onResponse(IHttpResponse response) {
                if (!response.isSuccessful()) {
                    callback.error(response.code());
                } else {
                    IResponseBody body = response.body();
                    if (body == null) {
                        callback.error(response.code());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            Log.d(TAG, "getTtsInfo response: " + jsonObject.toString());
                            // As in getUserIdByBduss, a missing "status" reads as 0 and a non-zero
                            // one is forwarded unchanged.
                            int status = jsonObject.optInt("status");
                            if (status != 0) {
                                callback.error(status);
                            } else {
                                JSONObject dataObj = jsonObject.optJSONObject("data");

                                // Passes only the "data" object, serialized back to a JSON string;
                                // any exception here falls to the catch below.
                                callback.success(dataObj.toString());


                            }
                        } catch (Exception e) {
                            callback.error(response.code());
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(CallInterface call, Exception e) {
                // Failure and cancel both report HTTP_CANCEL, matching getUserIdByBduss rather
                // than refreshToken.
                callback.error(DlpConstants.HTTP_CANCEL);
            }

            @Override
            public void onCancel() {
                callback.error(DlpConstants.HTTP_CANCEL);
            }
        });
    }

    /**
     * Unlike getTtsInfo, this sends the access token in the JSON body together with the seven TTS
     * fields, alongside the BDUSS cookie.
     */
    public void updateTTSInfo(String bduss, TtsInfo ttsInfo, final ICallback callback) {
        //通过bduss更新TTS信息，post请求
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("cuid", CommonUtil.getDeviceUniqueID());
            requestData.put("client_id", DcsDelegate.getInstance().getClientId());
            //获取dcstoken
            requestData.put("access_token", HttpConfig.getAccessToken());
            // Each getter value is put as returned. org.json drops a key whose value is null, so
            // such a field is absent from the body rather than sent empty.
            requestData.put("tts_volume", ttsInfo.getTtsVolume());
            requestData.put("tts_speed", ttsInfo.getTtsSpeed());
            requestData.put("tts_pitch", ttsInfo.getTtsPitch());
            requestData.put("tts_speaker", ttsInfo.getTtsSpeaker());
            requestData.put("tts_aue", ttsInfo.getTtsAue());
            requestData.put("tts_rate", ttsInfo.getTtsRate());
            requestData.put("tts_xml", ttsInfo.getTtsXml());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", "BDUSS=" + bduss);
        HttpRequestFactory.getHttpAgent().simpleRequest("POST", DlpConstants.UPDATETTSINFOBYTOKENURL, header, requestData.toString().getBytes(), new SimpleCallback() {
            @Override
            public void onResponse(IHttpResponse response) {
                if (!response.isSuccessful()) {
                    callback.error(response.code());
                } else {
                    IResponseBody body = response.body();
                    if (body == null) {
                        callback.error(response.code());
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            Log.d(TAG, "updateTTSInfo response: " + jsonObject.toString());

                            int status = jsonObject.optInt("status");

                            if (status != 0) {
                                // A non-zero status is mapped to ERROR instead of being forwarded
                                // as in the other methods, so callers never see the server's
                                // value.
                                callback.error(DlpConstants.ERROR);
                            } else {
                                // Success carries a fixed Chinese confirmation text, not anything
                                // taken from the reply.
                                callback.success("更新成功");
                            }

                        } catch (Exception e) {
                            callback.error(response.code());
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure(CallInterface call, Exception e) {
                // Failure reports ERROR and cancel reports HTTP_CANCEL, the same split as
                // refreshToken.
                callback.error(DlpConstants.ERROR);
            }

            @Override
            public void onCancel() {
                callback.error(DlpConstants.HTTP_CANCEL);
            }
        });

    }

}
