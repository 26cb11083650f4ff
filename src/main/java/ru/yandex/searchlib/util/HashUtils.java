/*
 * Computes the MD5 of a string's UTF-8 bytes and returns it as upper-case hex text, or null if MD5
 * is unavailable.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    @Nullable
    public static String md5(@NonNull String message) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] bytes = message.getBytes(Charset.forName("UTF-8"));
            md.update(bytes);
            byte[] hash = md.digest();
            if (hash == null) {
                return null;
            }
            // Two hex characters per byte, so a 16-byte MD5 digest gives 32 characters.
            char[] result = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                // The & 0xFF turns the signed byte into a value from 0 to 255. For example, byte
                // -93 becomes 163: its high nibble 10 maps to 'A' and its low nibble 3 maps to
                // '3', giving "A3".
                int v = hash[i] & 0xFF;
                result[i * 2] = HEX_DIGITS[v >>> 4];
                result[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
            }
            return new String(result);
        } catch (NoSuchAlgorithmException e) {
            Log.error("[SL:HashUtils]", e.getMessage(), e);
            return null;
        }
    }
}
