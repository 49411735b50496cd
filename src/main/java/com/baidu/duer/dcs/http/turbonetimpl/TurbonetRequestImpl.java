/*
 * Sends the DCS HTTP calls (directive fetch, ping, events, multipart voice events, plain requests)
 * through Turbonet UrlRequest builders obtained from one shared DcsHttpManager. The directive,
 * ping and event methods first check for an access token in HttpConfig and return quietly without
 * one, so the callback is never invoked. Events go as multipart bodies whose JSON "metadata" part
 * is built in memory. A voice event instead starts its request at once and streams the metadata
 * and audio chunks from an IInputQueue on the manager's executor. Requests get string or caller
 * tags so cancelRequest can cancel them by tag.
 */
package com.baidu.duer.dcs.http.turbonetimpl;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.duer.dcs.common.util.FileUtil;
import com.baidu.duer.dcs.common.util.HttpConfig;
import com.baidu.duer.dcs.common.util.LogUtil;
import com.baidu.duer.dcs.framework.message.DcsRequestBody;
import com.baidu.duer.dcs.http.IHttpAgent;
import com.baidu.duer.dcs.http.IInputQueue;
import com.baidu.duer.dcs.http.callback.DcsCallback;
import com.baidu.duer.dcs.http.callback.ResponseCallback;
import com.baidu.duer.dcs.http.callback.SimpleCallback;
import com.baidu.duer.dcs.statistics.DCSStatistics;
import com.baidu.duer.dcs.util.ObjectMapperUtil;
import com.baidu.turbonet.net.FixedMultiPartBodyProvider;
import com.baidu.turbonet.net.MultiPartHeaders;
import com.baidu.turbonet.net.RequestBodyOutputStream;
import com.baidu.turbonet.net.UploadDataProviders;
import com.baidu.turbonet.net.UrlRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TurbonetRequestImpl implements IHttpAgent {
    private static final String TAG = "TurbonetRequestImpl";
    /**
     * Creates every request builder in this class and supplies the executor for the streaming and
     * simple uploads.
     */
    private final DcsHttpManager dcsHttpManager = new DcsHttpManager();
    /**
     * Set by postMultipartEvent before the streaming task is submitted; the task reads this field
     * when it runs rather than a local copy.
     */
    private String bodyJson;
    /**
     * One thread serves the upload data providers of postEvent, so their body reads run one at a
     * time.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void getDirectives(long readTimeOut, DcsCallback dcsCallback) {
        // Without a token nothing is sent and dcsCallback is not called; the same guard opens the
        // ping and event methods.
        if (TextUtils.isEmpty(HttpConfig.getAccessToken())) {
            Log.d(TAG, "getDirectives-accessToken is null !");
            return;
        }
        LogUtil.dcf(TAG, "getDirectives");
        UrlRequest.Builder builder = dcsHttpManager.get(HttpConfig.getDirectivesUrl(), dcsCallback);
        // Directives are given priority 4 and pings priority 2; their meaning is defined by the
        // Turbonet builder.
        builder.setPriority(4);
        UrlRequest urlRequest = builder.build();
        urlRequest.setTag("directives");
        // The long timeout is narrowed to int, so a value above Integer.MAX_VALUE would wrap
        // around.
        urlRequest.setTimeout((int) readTimeOut);
        urlRequest.start();
    }

    @Override
    public void getPing(DcsRequestBody requestBody, DcsCallback dcsCallback) {
        if (TextUtils.isEmpty(HttpConfig.getAccessToken())) {
            Log.d(TAG, "getPing-requestBody-accessToken is null !");
            return;
        }
        LogUtil.dcf(TAG, "getPing");
        // The requestBody argument is not used; the ping is a plain GET on the ping URL.
        UrlRequest.Builder builder = dcsHttpManager.get(HttpConfig.getPingUrl(), dcsCallback);
        builder.setPriority(2);
        UrlRequest urlRequest = builder.build();
        urlRequest.setTag("ping");
        urlRequest.setTimeout(DcsHttpManager.DEFAULT_SECONDS);
        urlRequest.start();
    }

    @Override
    public void postEvent(DcsRequestBody requestBody, DcsCallback dcsCallback) {
        // An empty tag makes the string overload fall back to the "event" tag.
        postEvent(requestBody, dcsCallback, "");
    }

    @Override
    public void postEvent(DcsRequestBody requestBody, DcsCallback dcsCallback, String tag) {
        if (TextUtils.isEmpty(HttpConfig.getAccessToken())) {
            Log.d(TAG, "postEvent-requestBody-accessToken is null !");
            return;
        }
        LogUtil.dcf(TAG, "postEvent");
        // Serializes the body to JSON, then delegates to the string overload, which checks the
        // token a second time.
        String json = ObjectMapperUtil.instance().objectToJson(requestBody);
        postEvent(json, dcsCallback, tag);
    }

    @Override
    public void postEvent(String json, DcsCallback dcsCallback) {
        postEvent(json, dcsCallback, "");
    }

    @Override
    public void postEvent(String json, DcsCallback dcsCallback, String tag) {
        if (TextUtils.isEmpty(HttpConfig.getAccessToken())) {
            Log.d(TAG, "postEvent-event-accessToken is null !");
            return;
        }
        UrlRequest.Builder builder = dcsHttpManager.post(HttpConfig.getEventsUrl(), dcsCallback);
        // The DCS headers are copied onto each event request.
        Map<String, String> headersMap = HttpConfig.getDCSHeaders();
        for (String key : headersMap.keySet()) {
            builder.addHeader(key, headersMap.get(key));
        }
        MultiPartHeaders eventPartHeader = new MultiPartHeaders();
        eventPartHeader.add("Content-Disposition", "form-data; name=\"metadata\"");
        eventPartHeader.add("Content-Type", "application/json; charset=UTF-8");
        // The length is the byte count, not the character count: an "é" counts as 2 bytes in
        // UTF-8, Android's default charset.
        eventPartHeader.add("Content-Length", String.valueOf(json.getBytes().length));

        FixedMultiPartBodyProvider uploadDataProvider =
                new FixedMultiPartBodyProvider("dumi-boundary");
        uploadDataProvider.addPart(eventPartHeader, json.getBytes()).finish();
        builder.setUploadDataProvider(uploadDataProvider, executor);
        UrlRequest urlRequest = builder.build();
        urlRequest.setTimeout(DcsHttpManager.DEFAULT_SECONDS);
        if (!TextUtils.isEmpty(tag)) {
            urlRequest.setTag(tag);
        } else {
            urlRequest.setTag("event");
        }
        urlRequest.setTimeout(DcsHttpManager.DEFAULT_SECONDS);
        urlRequest.start();
    }

    @Override
    public void postMultipartEvent(DcsRequestBody requestBody, final IInputQueue inputQueue, DcsCallback dcsCallback) {
        if (TextUtils.isEmpty(HttpConfig.getAccessToken())) {
            Log.d(TAG, "postMultipartEvent-accessToken is null !");
            return;
        }

        // Audio and view statistics are recorded before any request exists, so they are logged
        // even if setup later fails.
        DCSStatistics.getInstance().addNewStatisticsForAudio(requestBody, 1);
        DCSStatistics.getInstance().addNewStatisticsForView(requestBody);

        UrlRequest newUrlRequest = null;
        try {
            RequestBodyOutputStream outputStream = new RequestBodyOutputStream(20, 4096);

            LogUtil.dcf(TAG, "postMultipartEvent");
            UrlRequest.Builder builder =
                    dcsHttpManager.post(HttpConfig.getEventsUrl(), dcsCallback, outputStream);
            Map<String, String> headersMap = HttpConfig.getDCSHeaders();
            for (String key : headersMap.keySet()) {
                builder.addHeader(key, headersMap.get(key));
            }
            Log.d("logId:", "---logId:" + builder.getHeader("saiyalogid"));
            FileUtil.appendStrToFileNew("");
            // Appends an empty line and then the request's saiyalogid header to a file through
            // FileUtil.
            FileUtil.appendStrToFileNew("logId:" + builder.getHeader("saiyalogid") + "\n");
            bodyJson = ObjectMapperUtil.instance().objectToJson(requestBody);

            // The stream must be attached before build(), because the built request takes its body
            // source from the builder.
            outputStream.attachToRequest(builder);

            newUrlRequest = builder.build();
            newUrlRequest.setTag("voice");
            newUrlRequest.setTimeout(DcsHttpManager.DEFAULT_SECONDS);

            final UrlRequest ur = newUrlRequest;
            // The request starts before any body bytes exist. The task below writes the parts
            // afterwards, so sending can begin while audio is still arriving.
            newUrlRequest.start();

            final MultiPartHeaders jsonHeader = new MultiPartHeaders();
            jsonHeader.add("Content-Disposition", "form-data; name=\"metadata\"");
            jsonHeader.add("Content-Type", "application/json; charset=UTF-8");
            // Measured from bodyJson as it stands now, but the task serializes the field again
            // when it writes the part.
            jsonHeader.add("Content-Length", "" + bodyJson.getBytes().length);

            final MultiPartHeaders audioHeader = new MultiPartHeaders();
            // The audio header carries no Content-Length, because each chunk becomes its own part
            // of whatever size the queue returns.
            audioHeader
                    .add("Content-Disposition", "form-data; name=\"audio\"")
                    .add("Content-Type", "application/octet-stream");

            // Streams the metadata part, then audio chunks until the input queue completes.
            dcsHttpManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        outputStream.addPart(jsonHeader, bodyJson.getBytes());
                        boolean isFirst = false;
                        // The loop polls until the queue reports completion and skips null reads.
                        // N non-null chunks give one metadata part followed by N "audio" parts.
                        while (!inputQueue.isCompleted()) {
                            byte[] writeBufffer = inputQueue.read();
                            if(writeBufffer!=null){
                                outputStream.addPart(audioHeader, writeBufffer);
                                // isFirst starts false and turns true after the first chunk, so
                                // only the time of the first audio chunk is appended to the file.
                                if(!isFirst){
                                    isFirst = true;
                                    FileUtil.appendStrToFileNew("" + System.currentTimeMillis() + "\n");
                                }
                            }
                        }

                        // Closing the stream ends the multipart body so the request can finish.
                        // The queue is closed only after that.
                        outputStream.close();
                        Log.i(TAG, "outputStream close()");
                        inputQueue.close();
                    } catch (IOException e) {
                        Log.i(TAG, "writ data error " + e.getMessage());
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e1) {
                                Log.i(TAG, "outputstream close error." + e1.getMessage());
                            }
                        }
                        inputQueue.close();
                        ur.cancel();
                    }
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "create stream error " + e.getMessage());
            if (newUrlRequest != null) {
                newUrlRequest.cancel();
            }
        }

    }

    @Override
    public void simpleRequest(String method, String requestUrl, Map<String, String> headers, byte[] sendMessage, SimpleCallback callback) {
        // No token check applies here; the method, URL and headers go straight to the manager's
        // builder.
        UrlRequest.Builder builder = dcsHttpManager.getSimpleRequestBuilder(method, requestUrl, headers, callback);
        // A null or empty payload sends no body and no Content-Type header.
        if (sendMessage != null && sendMessage.length > 0) {
            builder.addHeader("Content-Type", "application/octet-stream");
            builder.setUploadDataProvider(UploadDataProviders.create(sendMessage),
                    dcsHttpManager.getExecutor());
        }
        UrlRequest urlRequest = builder.build();
        urlRequest.start();
    }

    @Override
    public void postString(String url, String postBody, Object tag, ResponseCallback callback) {
        UrlRequest.Builder builder = dcsHttpManager.post(url, callback);
        // The caller's tag is set on the builder so cancelRequest can later target this request.
        builder.setTag(tag);
        if (postBody != null && postBody.length() > 0) {
            builder.addHeader("Content-Type", "text/plain;charset=utf-8");
            // postBody is encoded with the platform default charset, which is UTF-8 on Android and
            // matches the declared header.
            builder.setUploadDataProvider(UploadDataProviders.create(postBody.getBytes()),
                    dcsHttpManager.getExecutor());
        }
        UrlRequest urlRequest = builder.build();
        urlRequest.start();
    }

    @Override
    public void cancelRequest(Object tag) {
        // A null tag is ignored rather than passed to cancelByTag.
        if (tag != null) {
            dcsHttpManager.cancelByTag(tag);
        }
    }
}
