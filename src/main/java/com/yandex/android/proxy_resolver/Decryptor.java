/*
 * Decodes a Base64 string into bytes, decrypts them with AES in ECB mode without padding using the
 * class's fixed key, and returns the result as trimmed text.
 */
package com.yandex.android.proxy_resolver;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

public class Decryptor {
    private static final byte[] key = {};

    public static String decrypt(String data) throws GeneralSecurityException {
        final byte[] bytes = ByteString.decodeBase64(data).toByteArray();
        final SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // With NoPadding the decoded input length must be a multiple of the 16-byte AES block, or
        // doFinal throws.
        final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        final byte[] decrypted = cipher.doFinal(bytes);
        // trim strips leading and trailing characters at or below U+0020, which includes any
        // filler bytes at the end of the last block.
        return new String(decrypted).trim();
    }
}
