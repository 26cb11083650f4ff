/*
 * Builds a Requester for an environment, preferring a location-specific backend URL.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.Requester
import com.yandex.passport.data.models.DataEnvironment

open class RequestCreator(
    private val baseBackendUrlDispatcher: BackendUrlDispatcher
) {

    open fun createRequester(environment: DataEnvironment, locationId: Long?): Requester {
        val backendUrl = baseBackendUrlDispatcher.getBackendUrlForLocation(environment, locationId)
        // When the dispatcher returns no location-specific URL, the environment's default backend
        // URL is used instead.
        return Requester(backendUrl ?: baseBackendUrlDispatcher.getBackendUrl(environment))
    }
}
