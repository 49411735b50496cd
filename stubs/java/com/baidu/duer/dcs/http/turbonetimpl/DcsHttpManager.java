/*
 * Stand-in for DcsHttpManager of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): builds the
 * TurboNet requests of the SDK's HTTP client and cancels them by tag. The voice cloud can't be had: every request it
 * builds fails when started (a SimpleCallback hears onFailure). Written for this project from the calls of the
 * project's TurbonetRequestImpl copy.
 */
package com.baidu.duer.dcs.http.turbonetimpl;

import com.baidu.duer.dcs.http.CallInterface;
import com.baidu.duer.dcs.http.callback.DcsCallback;
import com.baidu.duer.dcs.http.callback.ResponseCallback;
import com.baidu.duer.dcs.http.callback.SimpleCallback;
import com.baidu.turbonet.net.RequestBodyOutputStream;
import com.baidu.turbonet.net.UrlRequest;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DcsHttpManager {
    /** 请求超时（秒） */
    public static final int DEFAULT_SECONDS = 30;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<UrlRequest> requests = Collections.newSetFromMap(new WeakHashMap<UrlRequest, Boolean>());

    public UrlRequest.Builder get(String url, DcsCallback callback) {
        return builder(url, "GET", new UrlRequest.Callback());
    }

    public UrlRequest.Builder post(String url, DcsCallback callback) {
        return builder(url, "POST", new UrlRequest.Callback());
    }

    public UrlRequest.Builder post(String url, DcsCallback callback, RequestBodyOutputStream outputStream) {
        return builder(url, "POST", new UrlRequest.Callback());
    }

    public UrlRequest.Builder post(String url, ResponseCallback callback) {
        return builder(url, "POST", new UrlRequest.Callback());
    }

    public UrlRequest.Builder getSimpleRequestBuilder(String method, String url, Map<String, String> headers,
                                                      final SimpleCallback callback) {
        UrlRequest.Builder builder = builder(url, method, new UrlRequest.Callback() {
            @Override
            public void onFailed(UrlRequest request, Exception error) {
                callback.onFailure(new CallInterface() {
                }, error);
            }

            @Override
            public void onCanceled(UrlRequest request) {
                callback.onCancel();
            }
        });
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** 取消带该标记、还没有结束的请求 */
    public void cancelByTag(Object tag) {
        UrlRequest[] open;
        synchronized (requests) {
            open = requests.toArray(new UrlRequest[0]);
        }
        for (UrlRequest request : open) {
            if (tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    private UrlRequest.Builder builder(String url, String method, UrlRequest.Callback callback) {
        return new UrlRequest.Builder(url, method, callback, executor) {
            @Override
            public UrlRequest build() {
                UrlRequest request = super.build();
                synchronized (requests) {
                    requests.add(request);
                }
                return request;
            }
        };
    }
}
