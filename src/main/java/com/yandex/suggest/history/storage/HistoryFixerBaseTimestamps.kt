/*
 * Template for rewriting history keys that lie ahead of the current time. fix walks every key,
 * asks the subclass's checkTimestamp for a replacement, and moves the value to any key it returns.
 * Afterwards it sends one analytics event for each non-empty list of error, warning and moved
 * timestamps. Subclasses fill the error and warning lists; the base class records only the moved
 * keys.
 */
package com.yandex.suggest.history.storage

import com.yandex.suggest.analitics.HistoryFixAnaliticsEvent
import com.yandex.suggest.analitics.SuggestEventReporter
import com.yandex.suggest.helpers.UnixtimeSparseArray
import java.util.concurrent.TimeUnit

abstract class HistoryFixerBaseTimestamps(
    private val reporter: SuggestEventReporter,
    // maximum time delay for incoming timestamps considered normal
    maxAgeHours: Long
) : HistoryFixer {

    /**
     * Hours become seconds, so 24 becomes 86400 and every comparison is in seconds.
     */
    private val maxAge: Long = TimeUnit.HOURS.toSeconds(maxAgeHours)

    abstract fun checkTimestamp(
        now: Long,
        ts: Long,
        errorTimesToLog: MutableList<Long>,
        warnTimesToLog: MutableList<Long>
    ): Long?

    fun isExpired(timestamp: Long, now: Long): Boolean {
        // True only when timestamp is more than maxAge ahead of now: with maxAge 86400, now+90000
        // is expired but now+3600 is not.
        return (timestamp - now) > maxAge
    }

    override fun fix(
        arrayToFix: UnixtimeSparseArray<String>,
        now: Long
    ): Boolean {
        val errorTimes: MutableList<Long> = ArrayList()
        val warnTimes: MutableList<Long> = ArrayList()
        val fixedTimes: MutableList<Long> = ArrayList()

        var isChanged = false

        for (i in 0 until arrayToFix.size()) {
            val key = arrayToFix.keyAt(i)
            // A non-null result is the new key; the call may also append key to errorTimes or
            // warnTimes.
            val fixedKey = checkTimestamp(now, key, errorTimes, warnTimes)

            if (fixedKey != null) {
                fixedTimes.add(key)

                val value = arrayToFix.valueAt(i)
                arrayToFix.remove(key)
                arrayToFix.put(fixedKey, value)

                isChanged = true
            }
        }

        reportTimes(errorTimes, "HISTORY_TIME_ERROR")
        reportTimes(warnTimes, "HISTORY_TIME_WARN")
        reportTimes(fixedTimes, "HISTORY_TIME_FIXED")

        return isChanged
    }

    fun reportTimes(timesToLog: List<Long>, logType: String) {
        if (timesToLog.isNotEmpty()) reporter.reportEvent(HistoryFixAnaliticsEvent(logType, timesToLog))
    }
}
