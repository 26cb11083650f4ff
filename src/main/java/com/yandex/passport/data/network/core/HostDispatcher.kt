/*
 * Resolves the backend host name for a data environment, with a fixed default host as fallback.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.data.models.DataEnvironment

open class HostDispatcher(
    private val backendUrlDispatcher: BackendUrlDispatcher,
) {
    open fun getHost(environment: DataEnvironment): String {
        // If backendUrlDispatcher throws, or returns a null or blank value, the default host is
        // used.
        val hostname = try {
            backendUrlDispatcher.getBackendUrl(environment)
        } catch (e: Exception) {
            null
        }
        return hostname.takeUnless { it.isNullOrBlank() } ?: "passport.yandex.ru"
    }

    companion object
}
