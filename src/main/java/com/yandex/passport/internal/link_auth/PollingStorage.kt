package com.yandex.passport.internal.link_auth

import android.content.Context
import com.yandex.passport.common.Clock
import kotlinx.coroutines.delay

/**
 * Counts the polls of a magic link's track, so that a caller polling in a loop stops at the
 * limits: [ONE_TIME_LIMIT] polls one close after another, [DAILY_LIMIT] in a day.
 */
class PollingStorage(
    context: Context,
    private val clock: Clock,
) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private var attempts: List<Long>
        get() = preferences.getString(KEY_ATTEMPTS, null)
            ?.split(',')
            ?.mapNotNull { it.toLongOrNull() }
            ?: emptyList()
        set(value) = preferences.edit().putString(KEY_ATTEMPTS, value.joinToString(",")).apply()

    /**
     * The polls of the current run: those no more than [RUN_GAP_MILLIS] apart, back from now.
     */
    fun isOneTimeAllowed(): Boolean {
        var count = 0
        var next = clock.currentTimeMillis()
        for (attempt in attempts.sortedDescending()) {
            if (next - attempt > RUN_GAP_MILLIS) break
            count++
            next = attempt
        }
        return count < ONE_TIME_LIMIT
    }

    fun isDailyAllowed(): Boolean {
        val dayAgo = clock.currentTimeMillis() - DAY_MILLIS
        return attempts.count { it > dayAgo } < DAILY_LIMIT
    }

    /**
     * Records the poll just made and waits out the pause before the next one.
     */
    suspend fun waitForNextAttempt() {
        val now = clock.currentTimeMillis()
        attempts = attempts.filter { it > now - DAY_MILLIS } + now
        delay(ATTEMPT_INTERVAL_MILLIS)
    }

    private companion object {
        const val PREFERENCES_NAME = "passport_link_auth_polling"
        const val KEY_ATTEMPTS = "attempts"
        const val ONE_TIME_LIMIT = 60
        const val DAILY_LIMIT = 500
        const val ATTEMPT_INTERVAL_MILLIS = 1_000L
        const val RUN_GAP_MILLIS = 30_000L
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
