// Stand-in for the ads SDK's debug log registries, which can't be had here.
package com.yandex.mobile.ads.impl

import java.util.concurrent.ConcurrentHashMap

object LogsAwareRegistry {
    val resourceManagerMap: ResourceManagerMapLogsAware<Any?>
        get() = ResourceManagerMapLogsAware.getInstance()
}

/**
 * Resources the SDK loaded, kept for the debug logs while collecting is on.
 */
class ResourceManagerMapLogsAware<T> private constructor() {
    private val map = ConcurrentHashMap<String, Any>()

    fun put(key: String, value: T) {
        if (value != null) map[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun get(key: String): T? = map[key] as T?

    fun clear() {
        map.clear()
    }

    companion object {
        private val INSTANCE = ResourceManagerMapLogsAware<Any?>()

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getInstance(): ResourceManagerMapLogsAware<T> = INSTANCE as ResourceManagerMapLogsAware<T>
    }
}
