/*
 * Stand-in for DuerlinkMsgUtils of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): random bytes for the session key exchange. Written for this project from the calls of the project's
 * DuerlinkApManager copy.
 */
package com.baidu.duer.dcs.duerlink.utils;

import java.security.SecureRandom;

public class DuerlinkMsgUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] getRandomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
