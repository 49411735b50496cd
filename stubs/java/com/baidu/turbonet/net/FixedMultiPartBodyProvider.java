/*
 * Stand-in for FixedMultiPartBodyProvider of Baidu TurboNet (com.baidu.turbonet.net, the HTTP stack of the DuerOS
 * voice SDK; not served by any registry): a multipart/form-data body put together part by part before the request
 * starts. Written for this project from the calls of the project's DuerOS SDK copies.
 */
package com.baidu.turbonet.net;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FixedMultiPartBodyProvider extends UploadDataProvider {
    private final String boundary;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public FixedMultiPartBodyProvider(String boundary) {
        this.boundary = boundary;
    }

    public FixedMultiPartBodyProvider addPart(MultiPartHeaders headers, byte[] data) {
        write("--" + boundary + "\r\n" + headers.toText() + "\r\n");
        body.write(data, 0, data.length);
        write("\r\n");
        return this;
    }

    public void finish() {
        write("--" + boundary + "--\r\n");
    }

    @Override
    public byte[] getBytes() {
        return body.toByteArray();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        body.write(bytes, 0, bytes.length);
    }
}
