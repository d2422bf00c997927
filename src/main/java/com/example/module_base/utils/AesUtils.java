/*
 * Encrypts and decrypts strings with one fixed AES key. Each call builds its own Cipher, so the
 * methods keep no state between calls; any failure, such as bad Base64 or wrong padding, comes out
 * as IllegalStateException.
 */
package com.example.module_base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request and reply cipher shared with the server: AES/ECB/PKCS5Padding with the 16-byte key
 * below, standard Base64 without line breaks.
 */
public class AesUtils {

    private static final String KEY = "xdtxls@teacher16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String Encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 pads to whole 16-byte blocks: a 5-byte text becomes 16 bytes, which is 24
            // Base64 characters; a 16-byte text becomes 32 bytes, which is 44 characters.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String Decrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
