/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and returns the digest as URL-safe Base64,
 * with no padding and no line breaks.
 */
package com.yandex.passport.legacy

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.nio.charset.Charset

@Deprecated("")
internal object HashUtil {
    private const val DIGEST_ALGORITHM = "SHA-256"
    private const val CHARSET_NAME = "utf8"

    @JvmStatic
    fun hashSha256Base64(source: String): String {
        return try {
            val digest = MessageDigest.getInstance(DIGEST_ALGORITHM)
            // A SHA-256 digest is 32 bytes, so the unpadded Base64 result is always 43 characters.
            var hash = digest.digest(source.toByteArray(Charset.forName(CHARSET_NAME)))
            encodeBase64(hash)
        } catch (e: UnsupportedEncodingException) {
            // Checked lookup failures are rethrown unchecked, so callers need no try block.
            throw RuntimeException(e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    fun encodeBase64(byteArray: ByteArray): String {
        return Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
