/*
 * Adds AES encryption to the inherited Base64 layer by overriding only encodeText and decodeText;
 * the request, query and response wiring comes from DefaultConverterFactory unchanged. Each
 * message carries its own IV in front of the ciphertext.
 */
package com.galratec.personlife.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类描述：登录用的数据转换器，报文做 AES 加密
 * <p>
 * 请求：JSON -> AES -> Base64，以表单 "param=" + URL 编码后的 Base64 发送；返回：Base64 -> AES 解密 -> JSON，
 * 再交给 {@link RealResponseBodyConverter}。AES 报文 = 16 字节随机 IV + 密文（{@link #AES_MODE}，密钥 {@link #AES_KEY}）。
 * 后台（stubs/server 的 StubServer）用这里的同一组常量。
 */
public class AesConverterFactory extends DefaultConverterFactory {

    /** AES-128 密钥（UTF-8 的 16 个字节），前后台共用 */
    public static final String AES_KEY = "personlife-login";
    /** 加密模式：CBC，PKCS5 填充，IV 放在密文前 */
    public static final String AES_MODE = "AES/CBC/PKCS5Padding";
    /** IV 长度（字节） */
    public static final int IV_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static AesConverterFactory create() {
        return new AesConverterFactory(new Gson());
    }

    private AesConverterFactory(Gson gson) {
        super(gson);
    }

    @Override
    String encodeText(String json) throws IOException {
        try {
            // A new random IV for each message makes the same JSON encrypt differently every time.
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] secret = cipher.doFinal(json.getBytes(UTF8));
            // For example, the 7-byte {"a":1} pads to a 16-byte block, giving 32 bytes with the IV
            // and 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + secret.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(secret, 0, out, IV_LENGTH, secret.length);
            return base64(out);
        } catch (GeneralSecurityException e) {
            throw new IOException("AES加密失败", e);
        }
    }

    @Override
    String decodeText(String body) throws IOException {
        byte[] data = unBase64(body);
        // Anything of IV length or shorter holds no ciphertext block.
        if (data.length <= IV_LENGTH) {
            throw new IOException("AES返回报文太短");
        }
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IOException("AES解密失败", e);
        }
    }

    private static SecretKeySpec key() {
        // A new key spec is built from the constant on each call; no key object is kept between
        // messages.
        return new SecretKeySpec(AES_KEY.getBytes(UTF8), "AES");
    }
}
