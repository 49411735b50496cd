/*
 * Stand-in for UploadDataProviders of Baidu TurboNet (com.baidu.turbonet.net, the HTTP stack of the DuerOS voice SDK;
 * not served by any registry): a request body from bytes. Written for this project from the calls of the project's
 * DuerOS SDK copies.
 */
package com.baidu.turbonet.net;

public final class UploadDataProviders {
    private UploadDataProviders() {
    }

    public static UploadDataProvider create(final byte[] data) {
        final byte[] copy = data.clone();
        return new UploadDataProvider() {
            @Override
            public byte[] getBytes() {
                return copy.clone();
            }
        };
    }
}
