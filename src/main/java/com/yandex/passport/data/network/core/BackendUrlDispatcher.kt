package com.yandex.passport.data.network.core

import com.yandex.passport.data.models.DataEnvironment

/**
 * Resolves backend base URLs per environment; the per-location lookup may return null.
 */
interface BackendUrlDispatcher {
    fun getBackendUrl(environment: DataEnvironment): String
    fun getBackendUrlForLocation(environment: DataEnvironment, locationId: Long?): String?
}
