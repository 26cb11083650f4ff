/*
 * Converts the config's URL template entries into path segments and query names, stores them as
 * one JSON string in private preferences, and rebuilds UrlTemplateConfig from that string on each
 * read. Writing needs both templates present; reading returns null when nothing is stored or the
 * JSON fails to decode.
 */
package com.yandex.passport.internal.config.template

import android.content.Context
import android.content.SharedPreferences
import com.yandex.passport.data.models.UrlTemplate
import com.yandex.passport.data.models.UrlTemplateConfig
import com.yandex.passport.data.network.GetConfigRequest
import kotlinx.serialization.json.Json

/**
 * The URL templates the config request last gave, kept as [UrlTemplateConfigCacheV1] JSON; none
 * until a config carrying both templates arrives.
 */
class UrlTemplateRepository(
    private val context: Context,
) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    val templates: UrlTemplateConfig?
        get() {
            val cache = preferences.getString(KEY_TEMPLATES, null)?.let {
                // Undecodable JSON counts as no templates instead of being thrown.
                runCatching { Json.decodeFromString(UrlTemplateConfigCacheV1.serializer(), it) }.getOrNull()
            } ?: return null
            return UrlTemplateConfig(cache.updateTokenWithMasterUrl.toTemplate(), cache.switchMemberUrl.toTemplate())
        }

    /**
     * A config without both templates keeps the ones stored before.
     */
    fun updateTemplates(config: GetConfigRequest.UrlTemplateConfigDTO?) {
        // If either template is missing, the method returns before any write, so the stored pair
        // is only ever replaced as a whole.
        val updateTokenWithMasterUrl = config?.updateTokenWithMasterUrl?.toCache() ?: return
        val switchMemberUrl = config.switchMemberUrl?.toCache() ?: return
        val cache = UrlTemplateConfigCacheV1(updateTokenWithMasterUrl, switchMemberUrl)
        preferences.edit().putString(KEY_TEMPLATES, Json.encodeToString(UrlTemplateConfigCacheV1.serializer(), cache)).apply()
    }

    /**
     * Path "/a//b/" gives segments [a, b]; params "x=1&y, z", split on '&' and ',', give names [x,
     * y, z] with the values dropped.
     */
    private fun GetConfigRequest.URLConfigEntryDTO.toCache() = UrlTemplateConfigCacheV1.UrlTemplateCache(
        path = path.orEmpty().split('/').filter { it.isNotEmpty() },
        query = params.orEmpty().split('&', ',').map { it.substringBefore('=').trim() }.filter { it.isNotEmpty() },
    )

    private fun UrlTemplateConfigCacheV1.UrlTemplateCache.toTemplate() = UrlTemplate(path, query)

    private companion object {
        const val PREFERENCES_FILE = "url_templates"
        const val KEY_TEMPLATES = "templates"
    }
}
