/*
 * Reads resident and shared memory from a proc statm line and converts the page counts to bytes.
 */
package com.yandex.pulse.processcpu

import com.yandex.pulse.metrics.SysUtils
import java.util.NoSuchElementException
import java.util.StringTokenizer

object StatmParser {
    class Result(
        val residentMemoryBytes: Long,
        val sharedMemoryBytes: Long
    ) {
        companion object {
            val empty: Result =
                Result(-1L, -1L)
        }
    }

    /**
     * Page counts are multiplied by the system page size; for example, 2000 resident pages at 4096
     * bytes per page give 8192000 bytes. Malformed input returns -1 for both fields.
     */
    fun parse(statm: String): Result {
        val tokenizer = StringTokenizer(statm, " ")
        try {
            // see man 5 proc
            // fields size = 1, resident = 2, shared = 3
            tokenizer.nextToken() // skip fields
            val residentMemory = tokenizer.nextToken().toLong()
            val sharedMemory = tokenizer.nextToken().toLong()
            val pageSizeBytes = SysUtils.getPageSizeBytes()
            return Result(
                residentMemory * pageSizeBytes,
                sharedMemory * pageSizeBytes
            )
        } catch (ignored: NoSuchElementException) {
            // malformed statm
        } catch (ignored: NumberFormatException) {
        }

        return Result.empty
    }
}
