/*
 * Stand-in for CryptoUtils of the DuerOS voice SDK's device link part (com.baidu.duer.dcs, not served by any
 * registry): AES-128-CBC with PKCS5 padding; the cipher text travels as Base64 text. Written for this project from the
 * calls of the project's DlpMessage copy.
 */
package com.baidu.duer.dcs.duerlink.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String aesEncrypt(byte[] plain, byte[] iv, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv, 0, 16));
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    public static byte[] aesDecrypt(String base64, byte[] iv, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv, 0, 16));
        return cipher.doFinal(Base64.decode(base64.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }
}
