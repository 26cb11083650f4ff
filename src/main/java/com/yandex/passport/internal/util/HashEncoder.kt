/*
 * Encodes bytes as unpadded, single-line, URL-safe Base64. Strings are hashed with SHA-256 over
 * their UTF-8 bytes and then encoded the same way.
 */
package com.yandex.passport.internal.util

import java.nio.charset.Charset
import java.security.MessageDigest

internal class HashEncoder {

    fun encodeBase64(byteArray: ByteArray): String = android.util.Base64.encodeToString(
        byteArray,
        android.util.Base64.URL_SAFE
                or android.util.Base64.NO_PADDING
                or android.util.Base64.NO_WRAP
    )

    /**
     * A 32-byte digest gives a 43-character string.
     */
    fun hashSha256(source: String): String = encodeBase64(
        MessageDigest.getInstance("SHA-256")
            .digest(source.toByteArray(charset("utf8")))
    )

    private companion object
}
