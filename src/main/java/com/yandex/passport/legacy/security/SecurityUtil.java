/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters; on any exception,
 * including null input, it logs and returns an empty string.
 */
package com.yandex.passport.legacy.security;

import com.yandex.passport.legacy.Logger;

import java.security.MessageDigest;

public class SecurityUtil {

    public static String md5(String value) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(value.getBytes("UTF-8"));
            byte[] digest = digester.digest();
            StringBuilder result = new StringBuilder();
            int octet;
            for (final byte b : digest) {
                // Masking turns a signed byte such as -1 into 255, printed as "ff".
                octet = b & 0xff;
                result.append(String.format("%02x", octet));
            }
            return result.toString();
        } catch (Exception e) {
            Logger.error("md5 hash error", e);
        }
        return "";
    }

}
