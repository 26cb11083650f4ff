package com.yandex.passport.internal.config

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import java.util.concurrent.TimeUnit

/**
 * Stores, per environment, when the config was last updated and for which package name.
 */
internal class ConfigStatusStorage(
    private val prefsProvider: CommonConfigPrefsProvider,
    private val timeProvider: TimeProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider
) {
    companion object {
        private const val LAST_UPDATE_KEY = "last_update"
        private const val PACKAGE_NAME_KEY = "package_name"
    }

    // True when there are no prefs for the environment, or the last update for this package happened within the last day.
    fun isRecentlyUpdated(env: Environment): Boolean {
        val prefs = prefsProvider.getPrefs(env) ?: return true
        val last = prefs.getLong(LAST_UPDATE_KEY, 0L)
        val name = prefs.getString(PACKAGE_NAME_KEY, null)
        // A missing timestamp, or one written under another package name, counts as not recent.
        if (last <= 0L || name != applicationDetailsProvider.packageName) return false
        val diff = timeProvider.currentTimeMillis() - last
        // Recent only while 0 <= diff < 86,400,000 ms: 23 hours ago is recent; 24 hours, or a
        // future timestamp after a clock change, is not.
        return !(diff < 0 || diff >= TimeUnit.DAYS.toMillis(1))
    }

    fun recordUpdate(env: Environment) {
        // Unsupported environments store nothing; isRecentlyUpdated reports them as recent anyway.
        val prefsEditor = prefsProvider.getPrefs(env)?.edit() ?: return
        val name = applicationDetailsProvider.packageName
        prefsEditor.run {
            putLong(LAST_UPDATE_KEY, timeProvider.currentTimeMillis())
            putString(PACKAGE_NAME_KEY, name)
            apply()
        }
    }
}
