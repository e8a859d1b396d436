// Stand-in for the app's JNI bridge com.peldanex.asouti.util.NativeClass, whose native library can't
// be had. Its hidden strings are not decoded: get(ctx, 7) answers the server-address setting
// (ServerAddress.get(), "" when unset), any other index the system property asouti.native.N ("" when
// unset). md5 is plain MD5; aesEncrypt/aesDecrypt are AES with the key of system property
// asouti.aes.key (default "0123456789abcdef"), the scheme the local server shares.
package com.peldanex.asouti.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NativeClass {

    public static String get(Context context, int index) {
        if (index == 7) {
            String server = ServerAddress.get();
            return server == null ? "" : server;
        }
        return System.getProperty("asouti.native." + index, "");
    }

    /**
     * Lowercase hex of the MD5 of the UTF-8 bytes.
     */
    public static String md5(Context context, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AESEncrypt's scheme with the shared key.
     */
    public static String aesEncrypt(Context context, String text) {
        return AESEncrypt.en(key(), text);
    }

    /**
     * Decrypts aesEncrypt's output; anything that is not such ciphertext comes back unchanged.
     */
    public static String aesDecrypt(Context context, String text) {
        return AESEncrypt.de(key(), text);
    }

    private static String key() {
        return System.getProperty("asouti.aes.key", "0123456789abcdef");
    }
}
