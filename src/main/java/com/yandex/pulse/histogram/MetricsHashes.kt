/*
 * Reduces a name to a numeric hash. md5Hash reads the first 8 digest bytes as a big-endian Long,
 * and sha1Hash reads the first 4 as a little-endian Int.
 */
package com.yandex.pulse.histogram

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MetricsHashes {

    fun md5Hash(name: String): Long {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes the name as UTF-8 before it is hashed.
            return ByteBuffer.wrap(md5.digest(name.toByteArray())).order(ByteOrder.BIG_ENDIAN).getLong()
        } catch (e: NoSuchAlgorithmException) {
            // A missing digest algorithm is rethrown as an unchecked IllegalStateException.
            throw IllegalStateException(e)
        }
    }

    fun sha1Hash(name: String): Int {
        try {
            val sha1 = MessageDigest.getInstance("SHA-1")
            return ByteBuffer.wrap(sha1.digest(name.toByteArray())).order(ByteOrder.LITTLE_ENDIAN).int
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e)
        }
    }

}
