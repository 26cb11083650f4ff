package com.yandex.passport.internal.config

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.CommonUrl

/**
 * The backends the config request named for each environment, kept in that environment's config
 * preferences.
 */
class ConfigStorage(
    private val configPrefsProvider: CommonConfigPrefsProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {

    /**
     * The normalized backend urls of [environment]; empty until a config has been stored for it.
     */
    fun getUrls(environment: Environment): Set<String> {
        val prefs = configPrefsProvider.getPrefs(environment) ?: return emptySet()
        return prefs.getStringSet(KEY_URLS, null).orEmpty().mapTo(mutableSetOf()) { CommonUrl.normalize(it) }
    }

    private companion object {
        const val KEY_URLS = "backend_urls"
    }
}
