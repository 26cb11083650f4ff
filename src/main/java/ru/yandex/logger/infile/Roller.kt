package ru.yandex.logger.infile

import java.io.File

/**
 * Keeps the log in at most maxFiles files of about maxFileSize bytes each inside filesDir.
 * The active file is log.0; when it grows past maxFileSize, log.i becomes log.(i+1) and the
 * oldest file is dropped.
 */
internal class Roller(
    private val maxFileSize: Long,
    private val maxFiles: Int,
    private val filesDir: File
) {

    private var activeFile: ActiveFile? = null

    private fun fileAt(index: Int): File = File(filesDir, "log.$index")

    private fun roll() {
        activeFile?.closeStreams()
        activeFile = null
        fileAt(maxFiles - 1).delete()
        for (index in maxFiles - 2 downTo 0) {
            val file = fileAt(index)
            if (file.exists()) {
                file.renameTo(fileAt(index + 1))
            }
        }
    }

    @Synchronized
    fun <T> withActiveFile(block: (ActiveFile) -> T): T {
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }
        val current = activeFile
        if (current != null && current.size() >= maxFileSize) {
            roll()
        }
        val file = activeFile ?: ActiveFile(fileAt(0)).also { activeFile = it }
        return block(file)
    }
}
