/*
 * Gzip-compresses byte arrays in memory, and closes streams while ignoring any IOException thrown
 * by close.
 */
package com.yandex.pulse.metrics

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.util.zip.GZIPOutputStream

internal object CompressionUtils {
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
            }

        }
    }

    /**
     * Returns null if the write fails; the finally block closes the gzip stream, which writes its
     * trailer into bos, before the bytes are read below.
     */
    fun compress(input: ByteArray): ByteArray? {
        val bos = ByteArrayOutputStream()
        var gzip: GZIPOutputStream? = null
        try {
            gzip = GZIPOutputStream(bos)
            gzip.write(input)
        } catch (e: IOException) {
            return null
        } finally {
            closeQuietly(gzip)
        }
        return bos.toByteArray()
    }
}
