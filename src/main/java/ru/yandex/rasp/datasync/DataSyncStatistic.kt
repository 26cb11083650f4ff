/*
 * Collects counters and timing for one sync run; callers bump the public counters directly and
 * bracket the run with markStart and markEnd.
 */
package ru.yandex.rasp.datasync

import java.util.Calendar
import java.util.concurrent.TimeUnit

class DataSyncStatistic {

    private fun currentTimeMillis(): Long {
        return Calendar.getInstance().time.time
    }

    private var startTime: Long = 0
    private var endTime: Long = 0
    var errorCount: Long = 0

    var snapshotRequests: Long = 0
    var favoriteUploads: Long = 0
    var dataBaseRequests: Long = 0

    fun markStart() {
        startTime = currentTimeMillis()
    }

    fun markEnd() {
        endTime = currentTimeMillis()
    }

    /**
     * Truncates toward zero, so 1999 ms gives 1; if markEnd was not called after markStart,
     * endTime is still 0 and the result is negative.
     */
    val durationSeconds: Long get() = TimeUnit.MILLISECONDS.toSeconds(endTime - startTime)
    var isSynced: Boolean = false
}
