// Stand-in for the app's JNI bridge com.peldanex.asouti.util.NativeClass, whose native library can't
// be had. Its hidden strings are not decoded: get(ctx, 7) answers the server-address setting
// (ServerAddress.get(), "" when unset), any other index the system property asouti.native.N ("" when
// unset). md5 is plain MD5; aesEncrypt/aesDecrypt are AES with the key of system property
// asouti.aes.key (default "0123456789abcdef"), the scheme the local server shares.
package com.peldanex.asouti.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
     * AES/ECB/PKCS5Padding, Base64 without line breaks.
     */
    public static String aesEncrypt(Context context, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts aesEncrypt's output; anything that is not such ciphertext comes back unchanged.
     */
    public static String aesDecrypt(Context context, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    private static SecretKeySpec key() {
        byte[] key = System.getProperty("asouti.aes.key", "0123456789abcdef").getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
    }
}
