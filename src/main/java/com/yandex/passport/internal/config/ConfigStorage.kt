package com.yandex.passport.internal.config

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.network.GetConfigRequest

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

    /**
     * Whether the stored config of [environment] names [locationId]; location 0 (none) always is.
     */
    fun hasLocation(environment: Environment, locationId: Long): Boolean {
        if (locationId == 0L) return true
        val prefs = configPrefsProvider.getPrefs(environment) ?: return true
        return prefs.getStringSet(KEY_LOCATION_IDS, null).orEmpty().contains(locationId.toString())
    }

    /**
     * Keeps the locations the config gives this application, or the default ones when no backend
     * names it: their ids and the urls of their hosts.
     */
    fun updateConfig(
        environment: Environment,
        backends: List<GetConfigRequest.Backend>,
        defaultLocations: List<GetConfigRequest.Backend.Location>,
    ) {
        val prefs = configPrefsProvider.getPrefs(environment) ?: return
        val packageName = applicationDetailsProvider.packageName
        val locations = backends.firstOrNull { packageName in it.appIds }?.locations ?: defaultLocations
        val urls = locations.flatMap { listOfNotNull(it.mobileproxy, it.webam, it.webamYandex, it.webamIdYandex) }
        prefs.edit()
            .putStringSet(KEY_URLS, urls.toSet())
            .putStringSet(KEY_LOCATION_IDS, locations.mapTo(mutableSetOf()) { it.id.toString() })
            .apply()
    }

    private companion object {
        const val KEY_URLS = "backend_urls"
        const val KEY_LOCATION_IDS = "location_ids"
    }
}
