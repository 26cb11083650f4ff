/*
 * Checker that never moves a key. It sorts future timestamps into errors when they lie beyond
 * maxAge, or into warnings otherwise.
 */
package com.yandex.suggest.history.storage

import com.yandex.suggest.analitics.SuggestEventReporter

class HistoryFixerDefault(
    reporter: SuggestEventReporter,
    maxAgeHours: Long
) : HistoryFixerBaseTimestamps(reporter, maxAgeHours) {

    override fun checkTimestamp(
        now: Long,
        ts: Long,
        errorTimesToLog: MutableList<Long>,
        warnTimesToLog: MutableList<Long>
    ): Long? {
        // Present or past keys are not reported.
        if (now >= ts) return null

        if (isExpired(ts, now)) {
            errorTimesToLog.add(ts)
        } else {
            warnTimesToLog.add(ts)
        }

        return null
    }

}
