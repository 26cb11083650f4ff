/*
 * Fetches the remote config over the network, rewrites its tree, combines it with the current
 * config and persists the result. A single in-memory copy in the companion object is shared by
 * every instance. getConfig fills that copy from the preferences cache on first use, and
 * saveConfig replaces it, so later reads skip the cache.
 */
package ru.yandex.telepathy.interactor

import java.io.IOException
import ru.yandex.telepathy.TelepathistAssignment
import ru.yandex.telepathy.exception.EmptyResponseException
import ru.yandex.telepathy.exception.HttpResponseCodeException
import ru.yandex.telepathy.exception.MalformedResponseException
import ru.yandex.telepathy.model.RemoteConfig
import ru.yandex.telepathy.repository.RemoteConfigCache
import ru.yandex.telepathy.repository.RemoteConfigClient

internal open class RemoteConfigInteractor(
    private val prefsCache: RemoteConfigCache,
    private val networkClient: RemoteConfigClient,
) {

    companion object {
        /**
         * Stays null until the first getConfig or saveConfig call in the process.
         */
        private var cachedConfig: RemoteConfig? = null

        @Suppress("UNCHECKED_CAST")
        fun convert(root: Any?): Any? = when (root) {
            is List<*> -> convertList(root)
            is Map<*, *> -> convertMap(root)
            else -> root
        }

        private fun convertMap(map: Map<*, *>): Map<Any?, Any?> = map
            .entries
            .associate { (key, value) -> key to convert(value) }

        // Array elements become entries keyed by their index, e.g. "[0]"
        private fun convertList(list: List<Any?>): Map<String, Any?> = list
            .mapIndexed { index, value -> "[$index]" to convert(value) }
            .toMap(LinkedHashMap())
    }

    @Throws(
        IOException::class,
        EmptyResponseException::class,
        HttpResponseCodeException::class,
        MalformedResponseException::class,
    )
    open fun fetchConfig(assignment: TelepathistAssignment): RemoteConfig {
        val response = networkClient.fetchConfig(assignment)
        val tree = convert(response)

        // Builds on the current config, taken from memory or the cache, applying the converted
        // tree first and the assignment's merge values second.
        val config = getConfig()
            .withOriginalValues(tree)
            .withMergedValues(assignment.merge, assignment.mergeStrategy)
        // Saving also replaces the shared in-memory copy, so later getConfig calls return this
        // config.
        saveConfig(config)
        return config
    }

    open fun getConfig(): RemoteConfig {
        val config = cachedConfig ?: prefsCache.loadRemoteConfig()
        cachedConfig = config
        return config
    }

    open fun isCached(assignment: TelepathistAssignment) = prefsCache.isCacheExpired(assignment.cacheTimeToLiveMs)

    open fun saveConfig(remoteConfig: RemoteConfig) {
        prefsCache.saveRemoteConfig(remoteConfig)
        cachedConfig = remoteConfig
    }
}
