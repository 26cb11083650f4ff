package com.yandex.pulse.processcpu

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * Represents an app process and its measurements.
 */
class ProcNode(pid: Int) {

    private val dir: File

    /**
     * Returns the process name of the `ProcNode`, If the
     * underlying process is no longer running, returns null.
     *
     * @return the process name of the `ProcNode`
     */
    fun getProcessName(): String? {
        // cmdline arguments are NUL-separated, and the first is the process name. Null when the
        // file can't be read.
        return readProcFile("cmdline")?.substringBefore('\u0000')
    }

    init {
        dir = File(procDir, "$pid")
    }

    private fun readStatusMemory(): Long {
        val statusFile = File(dir, "status")
        return try {
            FileReader(statusFile).use { StatusParser.parseVmSwapBytes(it) }
        } catch (e: Exception) {
            -1L
        }
    }

    private fun fillCpuStats(builder: ProcessStats.Builder) {
        val statRaw = readProcFile("stat") ?: return
        val parser = StatParser.parse(statRaw)
        if (StatParser.Result.empty == parser) {
            return
        }

        builder.tickCount = parser.tickCount
        builder.threadCount = parser.threadCount
    }

    /**
     * Reads '/proc/PID/statm' file and '/proc/PID/status' file. Then updates process
     * measurements with the private, shared and resident memory sizes.
     */
    private fun fillMemoryStats(builder: ProcessStats.Builder) {
        val statmRaw = readProcFile("statm") ?: return
        val parser = StatmParser.parse(statmRaw)
        if (StatmParser.Result.empty == parser) {
            return
        }

        val swap = readStatusMemory()
        // Without swap, no memory fields are set at all rather than partial ones.
        if (swap == -1L) return

        // For example, resident 100 MB, shared 30 MB and swap 10 MB give 80 MB private and 110 MB
        // resident.
        builder.privateMemoryBytes = parser.residentMemoryBytes - parser.sharedMemoryBytes + swap
        builder.sharedMemoryBytes = parser.sharedMemoryBytes
        builder.residentMemoryBytes = parser.residentMemoryBytes + swap
    }

    private fun readProcFile(path: String): String? {
        val file = File(dir, path)
        return try {
            // Only the first line is read. Any I/O error, including the process exiting, yields
            // null.
            FileReader(file).use { BufferedReader(it).readLine() }
        } catch (e: Exception) {
            null
        }
    }

    fun isAlive(): Boolean {
        return dir.isDirectory()
    }

    fun getProcessStats(): ProcessStats {
        val builder = ProcessStats.Builder()
        fillCpuStats(builder)
        fillMemoryStats(builder)
        return builder.build()
    }

    companion object {
        private val procDir = File("/proc")
    }
}
