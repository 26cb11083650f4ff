/*
 * Collects file paths under entry names and packs them into one zip archive, deleting the archive
 * if writing or closing fails.
 */
package ru.yandex.logger.infile

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import timber.log.Timber

internal val BUFFER_SIZE: Int = 2048

class ZipLogs(private val logsFile: File) {

    /**
     * Keyed by entry name, so adding a second file with the same name replaces the first.
     */
    private val entries: HashMap<String, String> = HashMap()

    fun addEntry(path: String, name: String) {
        entries[name] = path
    }

    private fun closeZip(zipFile: ZipOutputStream?) {
        try {
            zipFile?.close()
        } catch (e: IOException) {
            Timber.i(e, "Error in close zipFile")
            // A failed close can leave an incomplete archive, so it is removed and zip returns
            // null.
            logsFile.delete()
        }
    }

    /**
     * Packs all added files into [logsFile]; returns it, or null if the archive could not be created.
     */
    fun zip(): File? {
        var zipFile: ZipOutputStream? = null
        // The inner try yields null or the caught exception, but that value is discarded; the
        // result depends only on whether logsFile still exists after closing.
        return try {
            try {
                if (logsFile.exists()) {
                    logsFile.delete()
                }
                zipFile = ZipOutputStream(
                    BufferedOutputStream(
                        FileOutputStream(logsFile.absoluteFile)
                    )
                )
                val data = ByteArray(BUFFER_SIZE)
                entries.forEach { (name, path) ->
                    val input =
                        BufferedInputStream(FileInputStream(path), BUFFER_SIZE)
                    zipFile.putNextEntry(ZipEntry(name))
                    try {
                        // read returns at most BUFFER_SIZE bytes and -1 at end of stream, so a
                        // 5000-byte file is copied as 2048, 2048 and 904 bytes.
                        var count = input.read(data, 0, BUFFER_SIZE)
                        while (count != -1) {
                            zipFile.write(data, 0, count)
                            count = input.read(data, 0, BUFFER_SIZE)
                        }
                    } finally {
                        input.close()
                    }
                }
                null
            } catch (e: Exception) {
                Timber.i(e, "Error in compress()")
                logsFile.delete()
                e
            }
        } finally {
            closeZip(zipFile)
        }.let { if (logsFile.exists()) logsFile else null }
    }

}
