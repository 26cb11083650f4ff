/*
 * Writes log lines to files in one directory from a single low-priority daemon thread, and can
 * collect those files for zipping. log starts the thread on first use and enqueues a task. The
 * thread runs tasks in order and writes each line through the Roller's active file, built from the
 * size and count limits.
 */
package ru.yandex.logger.infile

import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock

class InFileLog private constructor(
    maxFileSize: Long,
    maxFiles: Int,
    private val filesDir: File
) {

    private val roller: Roller = Roller(maxFileSize, maxFiles, filesDir)
    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Unbounded, so offer does not block the logging caller.
     */
    private val queue: LinkedBlockingQueue<Any> = LinkedBlockingQueue()

    private var worker: Thread? = null

    private fun writeToFile(message: String) = roller.withActiveFile { activeFile -> activeFile.write(message) }

    private fun handleItem(message: Any) {
        when (message) {
            is String -> writeToFile(message)
            is Runnable -> message.run()
            else -> throw IllegalStateException("Invalid message $message")
        }
    }

    private fun startWorker() {
        // The lock makes sure that concurrent first calls start only one thread.
        lock.withLock {
            if (worker != null) {
                return@withLock
            }
            // Single background thread that drains the queue and writes to disk
            worker = thread(isDaemon = true, priority = Thread.MIN_PRIORITY) {
                while (!Thread.currentThread().isInterrupted) {
                    // take blocks while the queue is empty.
                    val item = queue.take()
                    try {
                        handleItem(item)
                    } catch (e: Exception) {
                        // A failing item is dropped so the remaining items are still written.
                    }
                }
            }
        }
    }

    fun zipLogs(
        parentDir: File,
        childDir: String,
        fileName: String
    ): ZipLogs? {
        // zipLogs only registers the files, and the caller must call zip() to create the archive;
        // null means the target directory could not be made.
        val tempDir = File(parentDir, childDir)
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            return null
        }
        val results = File(tempDir, fileName)
        val logs = ZipLogs(results)
        for (file in filesDir.listFiles()) {
            logs.addEntry(file.absolutePath, file.name)
        }
        return logs
    }

    fun log(messageProvider: () -> String) {
        startWorker()
        // messageProvider is invoked on the worker, not the caller, and an exception from it drops
        // only that line.
        queue.offer(Runnable { writeToFile(messageProvider()) })
    }

    data class Builder(
        private val filesDir: File,
        private var childName: String,
        private var maxFileSize: Long,
        private var maxFiles: Int
    ) {

        fun build(): InFileLog = InFileLog(
            maxFileSize = maxFileSize,
            maxFiles = maxFiles,
            filesDir = File(filesDir, childName)
        )

    }

}
