/*
 * Appends messages as lines to one file, each under an exclusive file lock. The file is opened at
 * construction. If opening fails or a write fails, it is marked closed, and the next write reopens
 * it.
 */
package ru.yandex.logger.infile

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import timber.log.Timber

internal class ActiveFile constructor(private val file: File) {

    private var open = false

    private var outputStream: OutputStream? = null
    private var fileStream: FileOutputStream? = null

    init {
        open = tryOpen()
    }

    private fun markClosed() {
        open = false
    }

    private fun ensureOpen(): Boolean {
        var result = open
        if (!result) {
            result = tryOpen()
            open = result
        }
        return result
    }

    private fun openStreams() {
        val outStream = FileOutputStream(file, true)
        fileStream = outStream
        outputStream = BufferedOutputStream(outStream, 8192)
    }

    private fun tryOpen(): Boolean {
        closeStreams()
        return try {
            openStreams()
            true
        } catch (ioe: IOException) {
            false
        }
    }

    fun closeStreams() {
        try {
            outputStream?.close()
        } catch (ioe: IOException) {
            Timber.e(ioe)
        }
        // Closing the buffered stream also closes the FileOutputStream under it, so only the
        // references need clearing here.
        outputStream = null
        fileStream = null
    }

    fun size(): Long {
        // Returns -1 when no stream is open, for example after closeStreams.
        return fileStream?.channel?.size() ?: -1
    }

    fun write(message: String) {
        if (!ensureOpen()) {
            return
        }
        val stream = fileStream!!
        val channel = stream.channel
        val out = outputStream!!
        try {
            // Hold a file lock so that lines from different writers don't interleave
            val lock = channel.lock()
            try {
                out.write(message.toByteArray())
                out.write("\n".toByteArray())
                // Flushing inside the lock pushes the buffered bytes to the file before another
                // writer can take the lock.
                out.flush()
            } finally {
                if (lock != null && lock.isValid) {
                    lock.release()
                }
            }
        } catch (e: IOException) {
            // The message is lost, and ensureOpen reopens the file on the next write.
            markClosed()
        }
    }
}
