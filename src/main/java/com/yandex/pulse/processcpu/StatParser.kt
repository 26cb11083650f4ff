/*
 * Extracts the total CPU ticks and the thread count from the text of a proc stat file, returning a
 * Result with -1 in both fields when the text is malformed.
 */
package com.yandex.pulse.processcpu

import java.util.NoSuchElementException
import java.util.StringTokenizer

object StatParser {
    class Result(
        val tickCount: Long,
        val threadCount: Int
    ) {
        companion object {
            /**
             * Shared sentinel result; callers test tickCount and threadCount against -1.
             */
            val empty: Result =
                Result(-1, -1)
        }
    }

    /**
     * Reads on from where parseTickCount stopped, so it must run after it: having consumed token
     * 17, it skips tokens 18 and 19 and parses the 20th.
     */
    private fun parseThreadCount(tokenizer: StringTokenizer): Int {
        // see man 5 proc
        // field threads = 20
        tokenizer.nextToken() // 18 fields
        tokenizer.nextToken() // 19 fields
        val threads = tokenizer.nextToken() // 20 field
        return threads.toInt()
    }

    /**
     * Tokens 14 to 17 are summed; for example, 120, 30, 0 and 5 give 155.
     */
    private fun parseTickCount(tokenizer: StringTokenizer): Long {
        // see man 5 proc
        // fields utime = 14, stime = 15, cutime = 16, cstime = 17
        for (i in 0..12) {
            tokenizer.nextToken() // skip 13 fields
        }
        val utime = tokenizer.nextToken().toLong()
        val stime = tokenizer.nextToken().toLong()
        val cutime = tokenizer.nextToken().toLong()
        val cstime = tokenizer.nextToken().toLong()
        return utime + stime + cutime + cstime
    }

    /**
     * Splits on single spaces only; any missing token or non-numeric value makes the whole result
     * empty, even if the ticks parsed.
     */
    fun parse(stat: String): Result {
        val tokenizer = StringTokenizer(stat, " ")
        try {
            val tickCount = parseTickCount(tokenizer)
            val threadCount = parseThreadCount(tokenizer)
            return Result(tickCount, threadCount)
        } catch (ignored: NoSuchElementException) {
            // malformed stat
        } catch (ignored: NumberFormatException) {
            // malformed stat
        }
        return Result.empty
    }
}
