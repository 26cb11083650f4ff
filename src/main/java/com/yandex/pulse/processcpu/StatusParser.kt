package com.yandex.pulse.processcpu

import java.io.BufferedReader
import java.io.Reader
import java.util.regex.Pattern

object StatusParser {
    /**
     * Matches only a whole line ending in " kB".
     */
    private val vmSwapPattern: Pattern = Pattern.compile("^VmSwap:\\s+([0-9]+) kB$")

    // "/proc/.../status" contains line of the form:
    // VmSwap:     148 kB
    // from which swap kilobytes should be parsed
    // return "0" on parsing errors
    fun parseVmSwapBytes(inputReader: Reader): Long = try {
        BufferedReader(inputReader).use { reader ->
            var vmSwapKb: Long? = null
            // Stops at the first match or at end of input; with no VmSwap line the result is 0.
            // For example, "VmSwap: 148 kB" gives 151552 bytes. use closes the passed reader.
            while (vmSwapKb == null) {
                val line = reader.readLine() ?: break
                val matcher = vmSwapPattern.matcher(line)
                if (matcher.find()) {
                    vmSwapKb = matcher.group(1)!!.toLong()
                }
            }
            vmSwapKb ?: 0L
        } * 1024
    } catch (e: Exception) {
        0L
    }
}
