/*
 * Caches the badges config JSON in an app-private file and records the write time in shared
 * preferences, so callers can check freshness before fetching again. The time is saved only after
 * the file write succeeds. A corruption notice clears both the time and the file, so the next
 * freshness check fails. All file and preference work runs on the IO dispatcher, and write and
 * read failures are reported rather than thrown.
 */
package com.yandex.passport.internal.badges

import android.content.Context
import androidx.core.content.edit
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.report.reporters.BadgesReporter
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class BadgesStorage(
    context: Context,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val timeProvider: TimeProvider,
    private val badgesReporter: BadgesReporter
) {
    companion object

    private val sharedPreferences = context.getSharedPreferences("badges", Context.MODE_PRIVATE)
    private val cacheFile = File(context.filesDir, "badges")

    /**
     * True only when the saved time is under one day old. A missing time reads as 0, and a clock
     * set behind the saved time gives a negative age; both count as stale.
     */
    private val isUpdatedRecently
        get() = (timeProvider.currentTimeMillis() - sharedPreferences.getLong("last_update", 0))
            .let { it >= 0 && it < TimeUnit.DAYS.toMillis(1) }

    suspend fun cacheBadgesConfig(json: String) {
        withContext(coroutineDispatchers.io) {
            try {
                @Suppress("BlockingMethodInNonBlockingContext")
                cacheFile.writeText(json)
                // Passing commit = true writes synchronously, so the time is saved before success
                // is reported.
                sharedPreferences.edit(commit = true) {
                    putLong("last_update", timeProvider.currentTimeMillis())
                }
                badgesReporter.reportCacheUpdateSuccess()
            } catch (e: Exception) {
                badgesReporter.reportCacheUpdateError(e)
            }
        }
    }

    suspend fun getCachedBadgesConfig(): String? = withContext(coroutineDispatchers.io) {
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            cacheFile.readText()
        } catch (e: Exception) {
            badgesReporter.reportGetCacheError(e)
            null
        }
    }

    suspend fun isBadgesConfigUpToDate(): Boolean = withContext(coroutineDispatchers.io) {
        // Treated as stale whenever the file is missing, even if the saved time is recent.
        val result = cacheFile.exists() && isUpdatedRecently
        if (!result) {
            badgesReporter.reportAllowUpdateCache()
        }

        return@withContext result
    }

    suspend fun notifyBadgesConfigCorrupted() {
        badgesReporter.reportCacheCorrupted()
        withContext(coroutineDispatchers.io) {
            try {
                sharedPreferences.edit(commit = true) {
                    remove("last_update")
                }
                cacheFile.delete()
            } catch (e: Exception) {
                // Failures while clearing the cache are ignored.
            }
        }
    }
}
