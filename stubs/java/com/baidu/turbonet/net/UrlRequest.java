/*
 * Stand-in for UrlRequest of Baidu TurboNet (com.baidu.turbonet.net, the HTTP stack of the DuerOS voice SDK; not
 * served by any registry): one HTTP request. The DuerOS hosts can't be reached from here, so a started request fails
 * (on its executor) unless it was cancelled first. Written for this project from the calls of the project's DuerOS
 * SDK copies.
 */
package com.baidu.turbonet.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A request here never reaches the network: start only queues on the executor a task that reports
 * onFailed, and cancel reports onCanceled on the calling thread. The done flag lets only the first
 * of the two report. The timeout, priority, headers and upload body are stored but never sent.
 */
public class UrlRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final UploadDataProvider uploadDataProvider;
    private final Callback callback;
    private final Executor executor;
    private final int priority;
    private Object tag;
    private int timeout;
    private boolean done;

    private UrlRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = new LinkedHashMap<>(builder.headers);
        uploadDataProvider = builder.uploadDataProvider;
        callback = builder.callback;
        executor = builder.executor;
        priority = builder.priority;
        tag = builder.tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (UrlRequest.this) {
                    if (done) {
                        return;
                    }
                    done = true;
                }
                callback.onFailed(UrlRequest.this, new IOException(method + " " + url + ": host not reachable"));
            }
        });
    }

    public void cancel() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        callback.onCanceled(this);
    }

    /** 请求的结局 */
    public static class Callback {
        public void onFailed(UrlRequest request, Exception error) {
        }

        public void onCanceled(UrlRequest request) {
        }
    }

    public static class Builder {
        private final String url;
        private final String method;
        private final Callback callback;
        private final Executor executor;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private UploadDataProvider uploadDataProvider;
        private int priority;
        private Object tag;

        public Builder(String url, String method, Callback callback, Executor executor) {
            this.url = url;
            this.method = method;
            this.callback = callback;
            this.executor = executor;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public String getHeader(String name) {
            return headers.get(name);
        }

        /**
         * The upload executor is ignored; the provider is only stored.
         */
        public Builder setUploadDataProvider(UploadDataProvider provider, Executor uploadExecutor) {
            this.uploadDataProvider = provider;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public UrlRequest build() {
            return new UrlRequest(this);
        }
    }
}
