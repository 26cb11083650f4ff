/*
 * Tells whether the web AM was still running when the previous process ended. It does this with a
 * persisted flag that is set while at least one detector is created and cleared when the last one
 * is destroyed.
 */
package com.yandex.passport.internal.ui.domik.webam

import androidx.annotation.UiThread
import com.dorvivex.darkside.service.KAssert
import com.yandex.passport.internal.storage.PreferenceStorage

internal class WebAmCrashDetector(
    private val preferencesStorage: PreferenceStorage
) {
    private var started = false

    companion object {
        /**
         * Shared across all instances, so the flag is restored only once per process and the count
         * covers every open screen.
         */
        private var initialized = false
        private var activeCount = 0
        private var crashedLastRun = false
    }

    init {
        if (!initialized) {
            restoreCrashState()
            initialized = true
        }
    }

    // A flag still set from the previous run means the web AM did not shut down cleanly.
    private fun restoreCrashState() {
        // The flag is read before it is cleared. A true value left from the last run means
        // markDestroyed never ran for it.
        crashedLastRun = preferencesStorage.webAmRunning
        preferencesStorage.webAmRunning = false
    }

    @UiThread
    fun markCreated() {
        KAssert.assertFalse(started) { "Already created" }
        started = true

        // Only the first active instance writes true. Later ones just increment the count.
        if (activeCount == 0) {
            preferencesStorage.webAmRunning = true
        }
        activeCount++
    }

    @UiThread
    fun markDestroyed() {
        activeCount--

        if (activeCount == 0) {
            preferencesStorage.webAmRunning = false
        }
        KAssert.assertTrue(started) { "Already destroyed" }
        started = false
    }

    fun didCrashLastRun(): Boolean {
        return crashedLastRun
    }
}
