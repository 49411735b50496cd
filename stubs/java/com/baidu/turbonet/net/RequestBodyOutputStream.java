/*
 * Stand-in for RequestBodyOutputStream of Baidu TurboNet (com.baidu.turbonet.net, the HTTP stack of the DuerOS voice
 * SDK; not served by any registry): a multipart body written part by part while the request is already running (the
 * audio upload). Written for this project from the calls of the project's DuerOS SDK copies.
 */
package com.baidu.turbonet.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RequestBodyOutputStream extends UploadDataProvider {
    private static final String BOUNDARY = "turbonet-boundary";

    private final int maxParts;
    private final int chunkSize;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private int parts;
    private boolean closed;

    /**
     * @param maxParts  最多缓存的段数
     * @param chunkSize 每段的大小
     */
    public RequestBodyOutputStream(int maxParts, int chunkSize) {
        this.maxParts = maxParts;
        this.chunkSize = chunkSize;
    }

    public void attachToRequest(UrlRequest.Builder builder) {
        builder.addHeader("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        builder.setUploadDataProvider(this, null);
    }

    public synchronized void addPart(MultiPartHeaders headers, byte[] data) throws IOException {
        if (closed) {
            throw new IOException("request body closed");
        }
        write("--" + BOUNDARY + "\r\n" + headers.toText() + "\r\n");
        body.write(data, 0, data.length);
        write("\r\n");
        parts++;
    }

    public synchronized void close() throws IOException {
        if (!closed) {
            write("--" + BOUNDARY + "--\r\n");
            closed = true;
        }
    }

    @Override
    public synchronized byte[] getBytes() {
        return body.toByteArray();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }
}
