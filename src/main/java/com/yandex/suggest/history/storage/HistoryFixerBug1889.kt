/*
 * Checker that moves far-future keys between minValidTime and 1879048191 backwards and records
 * other far-future keys as errors. Keys less than maxAge ahead become warnings.
 */
package com.yandex.suggest.history.storage

import com.yandex.suggest.analitics.SuggestEventReporter

class HistoryFixerBug1889(
    reporter: SuggestEventReporter,
    maxAgeHours: Long,
    private val minValidTime: Long
) : HistoryFixerBaseTimestamps(reporter, maxAgeHours) {

    override fun checkTimestamp(
        now: Long,
        ts: Long,
        errorTimesToLog: MutableList<Long>,
        warnTimesToLog: MutableList<Long>
    ): Long? {
        // Keys at or before now are left alone and not reported.
        if (now >= ts) return null

        // With the factory defaults, 1700000000 lies in the range and becomes 1431564544.
        if (isExpired(ts, now)) {
            // timestamps in this range are shifted back by 2^28 seconds
            return if (ts in minValidTime..1879048191L) ts - 268435456L
            else {
                errorTimesToLog.add(ts)
                null
            }
        } else {
            warnTimesToLog.add(ts)
        }

        return null
    }

}
