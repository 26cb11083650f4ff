/*
 * Caps how many bytes can be read from an inner stream. position counts the bytes consumed by
 * reads and skips, and once it reaches limit the stream reports end of data. mark and reset go
 * through to the inner stream and save or restore position, so the count stays in step with it.
 */
package com.yandex.xplat.common

import java.io.IOException

internal class BoundedInputStream(
    private val inner: java.io.InputStream,
    private val limit: Long
) : java.io.InputStream() {

    private var position: Long = 0
    private var markPosition: Long = -1

    private val isLimitReached: Boolean
        get() {
            // A negative limit never counts as reached. For example, with limit 10, position 10
            // reports the end.
            if (limit >= 0 && position >= limit) {
                return true
            }
            return false
        }

    private fun hasLimit(): Boolean {
        return limit != Long.MAX_VALUE
    }

    @Throws(IOException::class)
    override fun available(): Int {
        return if (isLimitReached) {
            0
        } else {
            inner.available()
        }
    }

    @Throws(IOException::class)
    override fun close() {
        inner.close()
    }

    @Synchronized
    override fun mark(readlimit: Int) {
        inner.mark(readlimit)
        markPosition = position
    }

    override fun markSupported(): Boolean {
        return inner.markSupported()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        if (isLimitReached) {
            return -1
        }
        val result = inner.read()
        ++position
        return result
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (isLimitReached) {
            return -1
        }
        // Trims the request to what remains. With limit 10, position 7 and len 5, at most 3 bytes
        // are requested.
        val boundLen = if (hasLimit())  Math.min(len.toLong(), limit - position) else len.toLong()
        val n = inner.read(b, off, boundLen.toInt())
        if (n == -1) {
            return -1
        }
        position += n
        return n
    }

    @Synchronized
    @Throws(IOException::class)
    override fun reset() {
        inner.reset()
        position = markPosition
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        // Skips are clamped the same way, and the count actually skipped advances position.
        val boundN = if (hasLimit()) Math.min(n, limit - position) else n
        val result = inner.skip(boundN)
        position += result
        return result
    }

    override fun toString(): String {
        return inner.toString()
    }
}
