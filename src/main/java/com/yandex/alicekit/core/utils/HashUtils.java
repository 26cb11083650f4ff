/*
 * Hashes any number of objects together with MD5 and returns the digest as uppercase hex, two
 * characters per byte.
 */
package com.yandex.alicekit.core.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    private final static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    @NonNull
    private static String toHex(byte[] bytes) {
        if (bytes != null) {
            char[] hexString = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                int v = bytes[i] & 0xFF;
                // Example: byte 0xAF masks to 175, whose high nibble 10 maps to 'A' and low nibble
                // 15 maps to 'F'.
                hexString[i * 2] = HEX_CHARS[v >>> 4];
                hexString[i * 2 + 1] = HEX_CHARS[v & 0x0F];
            }
            return new String(hexString);
        } else {
            return "";
        }
    }

    @Nullable
    public static String md5(Object... args) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (Object object : args) {
                if (object != null) {
                    // Nulls are skipped and no separator is added, so md5("ab", "c") equals
                    // md5("a", "bc"); the bytes use the platform default charset.
                    digest.update(object.toString().getBytes());
                }
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
