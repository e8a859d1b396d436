/*
 * en encrypts the UTF-8 bytes of the text and Base64-encodes the result without line breaks; de
 * reverses both steps with the same key string. Each call builds its own Cipher, so the two
 * methods share no state.
 */
package com.peldanex.asouti.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding, Base64 text; the key is the UTF-8 of the key string, zero-padded or cut to
 * 16 bytes.
 */
public class AESEncrypt {

    public static String en(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Unlike de, any failure here is rethrown unchecked instead of being returned.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text that is not such a ciphertext comes back unchanged.
     */
    public static String de(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // Arrays.copyOf pads with zero bytes or truncates. A 20-byte key keeps its first 16 bytes,
        // so changing only the last 4 gives the same key, and a 10-byte key gets 6 zero bytes.
        // Multi-byte characters count by their UTF-8 bytes.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
